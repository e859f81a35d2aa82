package app.scan;

import androidx.lifecycle.Observer;

import kotlin.Unit;

/**
 * Restarts the camera of the scanner when its view model asks for another scan.
 */
public final class RestartCameraObserver implements Observer<Unit> {
    public final QrScannerFragment fragment;

    public RestartCameraObserver(QrScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Unit unit) {
        fragment.reset();
    }
}
