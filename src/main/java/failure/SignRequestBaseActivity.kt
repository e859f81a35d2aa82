/*
 * Maps a FailureState to a title and subtitle pair and writes them into the tvMainText and
 * tvSecondaryText views of the subclass's layout. Request kinds are told apart by asking the
 * SignRequest whether it has a text payload or a verification payload, with a generic pair
 * otherwise. Expired requests take their title from expiredTitle but share one subtitle.
 */
package failure

import android.widget.TextView
import app.base.BaseActivity
import app.navigation.VerificationNavigationEvent
import com.belnera.certme.client.R
import com.belnera.certme.data.models.SignRequest
import com.belnera.certme.ui.signrequest.signrequestfailure.SignRequestFailureViewModel.FailureState

/** The failure screen's base: shows the failure's texts and closes when its view model says so. */
abstract class SignRequestBaseActivity : BaseActivity() {

    /**
     * The when is an expression with no else, so adding a FailureState fails to compile until it
     * is mapped. The layout must already be set, or findViewById finds no view and setText throws.
     */
    fun bindFailureState(state: FailureState) {
        val (title, subtitle) = when (state) {
            FailureState.UnauthorizedEid -> R.string.label_unknown_sign_requests_failure_title to R.string.label_sign_requests_failure_when_id_is_not_allowed_subtitle
            is FailureState.RequestLoaded -> expiredTitle(state.request) to R.string.label_sign_requests_failure_when_expired_subtitle
            FailureState.RequestMissing -> R.string.label_unknown_sign_requests_failure_when_expired_title to R.string.label_unknown_sign_requests_failure_when_expired_subtitle
            FailureState.ProviderInvalid -> R.string.label_unknown_sign_requests_failure_title to R.string.label_sign_requests_failure_untrusted_provider_subtitle
            FailureState.EidIssued -> R.string.label_verification_payload_sign_requests_failure_eid_already_issued_title to R.string.label_verification_payload_sign_requests_failure_eid_already_issued_subtitle
            is FailureState.RequestDetails -> when {
                // Text payload is checked first, so a request that reports both kinds gets the
                // text pair. expiredTitle checks in the same order.
                state.signRequest.isTextPayloadSignRequest() -> R.string.label_text_payload_sign_requests_failure_title to R.string.label_text_payload_sign_requests_failure_subtitle
                state.signRequest.isVerificationPayloadSignRequest() -> R.string.label_verification_payload_sign_requests_failure_title to R.string.label_verification_payload_sign_requests_failure_subtitle
                else -> R.string.label_sign_requests_failure_title to R.string.label_sign_requests_failure_subtitle
            }
        }
        findViewById<TextView>(R.id.tvMainText).setText(title)
        findViewById<TextView>(R.id.tvSecondaryText).setText(subtitle)
    }

    private fun expiredTitle(request: SignRequest) = when {
        request.isTextPayloadSignRequest() -> R.string.label_text_payload_sign_requests_failure_when_expired_title
        request.isVerificationPayloadSignRequest() -> R.string.label_verification_payload_sign_requests_failure_when_expired_title
        else -> R.string.label_sign_requests_failure_when_expired_title
    }

    /** The view model's navigation: the failure is dealt with, and the screen closes. */
    fun firstFidSingFailure(event: VerificationNavigationEvent) {
        // The event is not read: any navigation event closes the screen.
        finish()
    }
}
