package app.base

import android.view.View
import androidx.fragment.app.activityViewModels
import app.scan.QrScannerFragment
import app.scan.ScanViewModel
import app.scanqr.ScanQrFragmentComponent
import com.belnera.certme.client.R
import com.belnera.certme.ui.qr.QRViewModel

/**
 * The scanner of the QR screen: each code read goes to the screen's view model, which opens the
 * link that it holds.
 */
class ScannerFragment : QrScannerFragment(R.layout.fragment_scan_qr) {

    override fun createViewModel(): ScanViewModel = activityViewModels<QRViewModel>().value

    override fun findViewById(i: Int): View = requireView().findViewById(i)

    override fun inject() {
        (generatedComponent() as ScanQrFragmentComponent).inject(this)
    }

    override fun onViewCleared() {
    }
}
