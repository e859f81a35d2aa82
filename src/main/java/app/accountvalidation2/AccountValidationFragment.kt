/*
 * Connects the activity-scoped AccountValidationViewModel to this screen. A validated request is
 * rendered into the chat bubble, a true empty-attributes flag opens a notice dialog, and each
 * accept or reject click is handed to a new ActionHandler. The rendering relies on binding, which
 * must be assigned before the first request arrives.
 */
package app.accountvalidation2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.chatmessages.ChatMessageBuilder
import com.belnera.certme.data.models.QRValidationRequest
import com.belnera.certme.ui.common.ChatMessageBubbleView
import dialogs.BaseDialog
import app.attribute.AttributeValidator
import com.belnera.certme.client.R
import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel
import com.belnera.certme.ui.common.twobuttonslayout.TwoButtonsLayout

class AccountValidationFragment : VerifyFragmentBase() {

    /**
     * Must be assigned before showData runs, because attributesService returns it and reading an
     * unassigned lateinit property throws.
     */
    lateinit var binding: AttributeValidator

    /**
     * Scoped to the host activity, so this fragment shares one view model instance with any other
     * fragment of that activity that asks for it.
     */
    val viewModel by activityViewModels<AccountValidationViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner detaches both observers when the view is destroyed, so
        // showData and the dialog only run while a view exists.
        viewModel.validatedRequest.observe(viewLifecycleOwner, Observer { showData(it) })
        viewModel.hasEmptyAttributes.observe(viewLifecycleOwner, Observer { showPreConfirmDialog(it) })
        // A fresh ActionHandler is built on every click and receives the lambda's argument.
        view.findViewById<TwoButtonsLayout>(R.id.tblAcceptReject)
            .onButtonClick = { ActionHandler(this).invoke(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** The attribute labels, under the name that the bubble's observer reads. */
    val attributesService: AttributeValidator
        get() = binding

    /**
     * Returns null before the view is created or after it is gone.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /** Shows the validated attributes, in their registry order, in the bubble. */
    fun showData(request: QRValidationRequest) {
        // The non-null cast throws if the view is missing or the id names a different view type.
        val bubble = findCachedViewById(R.id.cmbvVerifyInformation) as ChatMessageBubbleView
        bubble.messageView = ChatMessageBuilder.buildMessage(bubble, request.attributeDTOsValidatedAndSortedByPosition, attributesService)
    }

    /** Some attributes have no value: the user is told before accepting them. */
    fun showPreConfirmDialog(hasEmptyAttributes: Boolean) {
        if (hasEmptyAttributes) {
            // A false flag does nothing. The dialog goes through childFragmentManager, so it
            // belongs to this fragment rather than the activity.
            BaseDialog(R.drawable.ic_qr, R.string.label_account_validation_empty_attributes_title,
                R.string.label_account_validation_empty_attributes_message, R.string.label_general_ok)
                .show(childFragmentManager, "javaClass")
        }
    }

    override fun onViewCleared() {
    }

    companion object {
        const val UNSET_VALUE = 0


    }
}
