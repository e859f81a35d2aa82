package app.accountvalidation2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.attribute.AttributeValidator
import com.belnera.certme.client.R
import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout

class AccountValidationFragment : VerifyFragmentBase() {

    lateinit var binding: AttributeValidator

    /**
     * activityViewModels shares this instance with the host activity and other fragments using it.
     */
    val viewModel by activityViewModels<AccountValidationViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to the view lifecycle, so they detach when the view is destroyed and
        // re-register when it is recreated.
        viewModel.validatedRequest.observe(viewLifecycleOwner, Observer { showData(it) })
        viewModel.hasEmptyAttributes.observe(viewLifecycleOwner, Observer { showPreConfirmDialog(it) })
        view.findViewById<TwoButtonsLayout>(R.id.tblAcceptReject)
            .onButtonClick = ActionHandler(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val UNSET_VALUE = 0


    }
}
