package app.scanqr;

import app.scan.QrScannerFragment;

/**
 * The fragment component injects the scanner fragments through this.
 */
public interface ScanQrFragmentComponent {
    void inject(QrScannerFragment fragment);
}
