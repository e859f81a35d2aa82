package app.scan;

import com.belnera.certme.client.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import fd.t_2;

import kotlin.jvm.internal.Intrinsics;

import je.a_2;

import je.b_2;

import java.util.List;

/**
 * Scan callback: forwards the text of a detected code to the view model.
 */
public final class QrDetectionHandler implements a_2 {

    public final QrScannerFragment fragment;

    @Override 
    public final void a(b_2 result) {
        QrScannerFragment fragment = this.fragment;
        // Pause decoding while the scanned code is handled.
        ((DecoratedBarcodeView) fragment.findViewById(R.id.dbvQrDetector)).b.c();
        // May create the view model here if this is its first access.
        ScanViewModel value = (ScanViewModel) fragment.viewModel.getValue();
        String text = result.a.a;
        Intrinsics.checkNotNullExpressionValue(text, "it.text");
        value.onCodeScanned(text);
    }

    public QrDetectionHandler(QrScannerFragment qrScannerFragment) {
        this.fragment = qrScannerFragment;
    }

    /**
     * Left empty; only single decoded results are acted on.
     */
    @Override 
    public final void b(List<t_2> list) {
    }
}
