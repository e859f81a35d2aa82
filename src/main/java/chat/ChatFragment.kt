package chat

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attribute.AttributeValidator
import app.attributes.AttributeAdapter
import app.chat.ChatFragmentComponent
import app.ui2.Closeable2
import app.verification.service.VerificationState
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.ChatMessageBubbleView
import com.belnera.certme.ui.landeren.fragments.verifiedattributes.LandeRenVerifiedAttributesViewModel
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * The attributes that the validator verified: the user confirms them (their master hash is signed
 * and sent) or closes the app.
 */
class ChatFragment : Fragment(R.layout.fragment_video_verification_verified_attributes) {
    lateinit var attributesService: AttributeValidator

    private val viewModel: LandeRenVerifiedAttributesViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    private val listener get() = activity as? ResumeCallbacks

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as ChatFragmentComponent).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bubble = view.findViewById<ChatMessageBubbleView>(R.id.cmbvVerifiedAttributes)
        val attributes = AttributeAdapter(attributesService)
        bubble.messageView = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = attributes
        }
        view.findViewById<View>(R.id.btPrimaryAction).setOnClickListener { viewModel.signVerifiedAttributes() }
        view.findViewById<View>(R.id.tvSecondaryButton).setOnClickListener { (activity as? Closeable2)?.close() }

        viewModel.verificationState.observe(viewLifecycleOwner) { state ->
            if (state is VerificationState.LoadedAttributes) {
                attributes.attributes = state.attributes
                attributes.notifyDataSetChanged()
            }
        }
        viewModel.isProcessing.observe(viewLifecycleOwner) { loading ->
            view.findViewById<ProgressBar>(R.id.progressBar).visibility = if (loading) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.btPrimaryAction).isEnabled = !loading
            view.findViewById<View>(R.id.tvSecondaryButton).isEnabled = !loading
        }
        viewModel.retryEvent.observe(viewLifecycleOwner) { listener?.onRetryRequested() }
        viewModel.showErrorEvent.observe(viewLifecycleOwner) { listener?.onResultLoaded() }
    }
}
