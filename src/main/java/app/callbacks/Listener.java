/*
 * Callback contract with two notifications, cancel and dismiss, for implementers to handle.
 */
package app.callbacks;

public interface Listener {
    void onCancel();

    void onDismiss();
}
