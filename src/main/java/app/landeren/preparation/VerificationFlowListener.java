/*
 * Callbacks that a preparation fragment sends to whatever is set as its listener.
 */
package app.landeren.preparation;

public interface VerificationFlowListener {
    void onBack();

    void startVideoCall();

    void onPermissionGranted();

    void onCancel();
}
