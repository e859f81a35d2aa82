package app.scanqr

import androidx.fragment.app.activityViewModels
import app.scan.QrScannerFragment
import app.scan.ScanViewModel
import com.belnera.certme.client.R
import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ScanQrFragment : QrScannerFragment(R.layout.fragment_scan_qr) {
    /**
     * Scoped to the host activity, so this scanner shares one AccountValidationViewModel with that
     * activity's other fragments.
     */
    override val viewModel: ScanViewModel by activityViewModels<AccountValidationViewModel>()
}
