/*
 * Shows the verified attributes and wires two buttons and four LiveData streams to a view model:
 * the primary button asks it to sign, the secondary closes a Closeable2 activity, and the retry
 * and error events go to a ResumeCallbacks host.
 */
package chat

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.attribute.AttributeValidator
import app.chat.ChatFragmentComponent
import app.disabled.feedback.ViewStateObserver
import app.ui.handlers.ChangeObserver
import app.ui2.Closeable2
import com.belnera.certme.client.R
import com.belnera.certme.ui.landeren.fragments.verifiedattributes.LandeRenVerifiedAttributesViewModel
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * The attributes that the validator verified: the user confirms them (their master hash is signed
 * and sent) or closes the app.
 */
class ChatFragment : Fragment(R.layout.fragment_video_verification_verified_attributes) {
    /**
     * Reading this lateinit field before it is assigned throws; onAttach runs the injection.
     */
    lateinit var attributesService: AttributeValidator

    /**
     * Owned by this fragment but created with the activity's default factory.
     */
    private val viewModel: LandeRenVerifiedAttributesViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    /**
     * Looked up on each event, so a host without ResumeCallbacks turns the events into no-ops.
     */
    private val listener get() = activity as? ResumeCallbacks

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as ChatFragmentComponent).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btPrimaryAction).setOnClickListener { viewModel.signVerifiedAttributes() }
        view.findViewById<View>(R.id.tvSecondaryButton).setOnClickListener { (activity as? Closeable2)?.close() }

        // Bound to viewLifecycleOwner so the observers end with the view and are not doubled when
        // it is recreated.
        viewModel.verificationState.observe(viewLifecycleOwner, ViewStateObserver(8, this))
        viewModel.isProcessing.observe(viewLifecycleOwner, ChangeObserver(9, this))
        viewModel.retryEvent.observe(viewLifecycleOwner) { listener?.onRetryRequested() }
        viewModel.showErrorEvent.observe(viewLifecycleOwner) { listener?.onResultLoaded() }
    }
}
