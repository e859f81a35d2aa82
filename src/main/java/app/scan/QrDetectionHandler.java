/*
 * Receives results from the barcode view that startScanning sets up. For each decoded code it
 * first pauses the camera preview, then passes the code's text to the fragment's view model, so no
 * further codes arrive until scanning is resumed.
 */
package app.scan;

import com.belnera.certme.client.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import com.google.zxing.ResultPoint;

import kotlin.jvm.internal.Intrinsics;

import com.journeyapps.barcodescanner.BarcodeCallback;

import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

public final class QrDetectionHandler implements BarcodeCallback {

    public final QrScannerFragment fragment;

    @Override 
    public final void barcodeResult(BarcodeResult result) {
        QrScannerFragment fragment = this.fragment;
        // Pause decoding while the scanned code is handled.
        ((DecoratedBarcodeView) fragment.findViewById(R.id.dbvQrDetector)).getBarcodeView().pause();
        // Reading the lazy view model creates it through createViewModel on first use.
        ScanViewModel value = (ScanViewModel) fragment.viewModel.getValue();
        String text = result.getText();
        // Throws if the result carries no text, so onCodeScanned never receives null.
        Intrinsics.checkNotNullExpressionValue(text, "it.text");
        value.onCodeScanned(text);
    }

    public QrDetectionHandler(QrScannerFragment qrScannerFragment) {
        this.fragment = qrScannerFragment;
    }

    /**
     * Candidate points are ignored; only completed decodes are acted on.
     */
    @Override 
    public final void possibleResultPoints(List<ResultPoint> list) {
    }
}
