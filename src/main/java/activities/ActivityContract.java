package activities;

/**
 * A screen that a dialog can ask to try its work again.
 */
public interface ActivityContract {
    void refresh();
}
