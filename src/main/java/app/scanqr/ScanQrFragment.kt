/*
 * Scans QR codes through the QrScannerFragment base, using the activity-scoped
 * AccountValidationViewModel so scan results are shared with the hosting activity. It also
 * supplies view lookup and Hilt injection.
 */
package app.scanqr

import androidx.fragment.app.activityViewModels
import app.scan.QrScannerFragment
import app.scan.ScanViewModel
import android.view.View
import com.belnera.certme.client.R
import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScanQrFragment : QrScannerFragment(R.layout.fragment_scan_qr) {
    override fun createViewModel(): ScanViewModel = activityViewModels<AccountValidationViewModel>().value

    override fun findViewById(i: Int): View = requireView().findViewById(i)

    override fun inject() {
        (generatedComponent() as ScanQrFragmentComponent).inject(this)
    }

    override fun onViewCleared() {
    }
}
