package app.scan;

import androidx.activity.result.ActivityResultCallback;

/**
 * The camera permission's answer: scanning starts when it is granted; otherwise the camera
 * permission dialog explains why it is needed.
 */
public final class CameraPermissionCallback implements ActivityResultCallback<Boolean> {
    public final QrScannerFragment fragment;

    public CameraPermissionCallback(QrScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (granted) {
            fragment.startScanning();
            return;
        }
        new CameraPermissionDialog().show(fragment.getChildFragmentManager(), "javaClass");
    }
}
