/*
 * Renders the activity-scoped validation view model's qrResponse string as a square QR bitmap in
 * the response image view, encoding it again each time the observed value changes.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import com.belnera.certme.client.R
import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

/**
 * Shows the response QR (the signed master hash) for the validator to scan.
 */
class ShowQrFragment : ShowQrBaseFragment() {

    /**
     * Activity-scoped, so this fragment shares one instance and its qrResponse with the activity's
     * other fragments.
     */
    val viewModel by activityViewModels<AccountValidationViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so observing stops with the view and starts again with a
        // recreated one.
        viewModel.qrResponse.observe(viewLifecycleOwner) { response ->
            view.findViewById<ImageView>(R.id.ivQrResponse)
                .setImageBitmap(BarcodeEncoder().encodeBitmap(response, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE))
        }
    }

    override fun onViewCleared() {
    }

    companion object {
        const val QR_SIZE = 600
    }
}
