package app.ui;

/**
 * A screen that a dialog or fragment can ask to close.
 */
public interface CloseRequestListener {
    void onCloseRequested();
}
