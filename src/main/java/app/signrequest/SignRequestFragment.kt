/*
 * Shows a sign request by observing three LiveData of the shared view model (the request, the
 * attribute list and the completion flag), each with its own observer that is handed this fragment
 * to update.
 */
package app.signrequest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.attribute.AttributeValidator
import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel

class SignRequestFragment : SignRequestTextPayloadFragment() {

    /**
     * activityViewModels shares one instance with the activity, so the runners above update the
     * same LiveData this fragment observes.
     */
    val viewModel: SignRequestViewModel by activityViewModels()
    var binding: SignRequestBinding? = null

    /** The attributes' labels, for a verification payload. */
    lateinit var attributesService: AttributeValidator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so observers
        // never reach a view that is gone.
        viewModel.signRequest.observe(viewLifecycleOwner, PayloadObserver(this))

        viewModel.attributesLive.observe(viewLifecycleOwner, PayloadAttributesObserver(this))

        viewModel.completionLive.observe(viewLifecycleOwner, PayloadLoadingObserver(this))
    }

    override fun onViewCleared() {
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
