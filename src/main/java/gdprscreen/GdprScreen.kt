package gdprscreen

import android.content.Intent
import app.base.BaseActivity
import app.navigation.VerificationNavigationEvent
import app.reply.Polarity
import app.onboarding.LegalDocsViewModel
import com.belnera.certme.client.R
import com.belnera.certme.ui.onboarding.gdpr.GDPRActivity
import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity
import okhttp3.Response
import titled.TitledDialog
import util.KeyboardUtils
import app.ui2.ErrorDialog

/* The privacy notice screen's base and callbacks, as the other two legal-document screens have them. */

/** The privacy notice screen's injecting base. */
abstract class BaseLegalDocsActivity : BaseActivity() {
    private var injected = false

    override fun injectIfNeeded() {
        if (!injected) {
            injected = true
            (generatedComponent() as GdprInjector).inject(this as GDPRActivity)
        }
    }
}

interface GdprInjector {
    fun inject(activity: GDPRActivity)
}

/** Whether the notice is only shown (from the account page) rather than to be accepted. */
class ReadOnlyState(val isReadOnly: Boolean)

class BackPressedCallback(private val activity: GDPRActivity) : () -> Unit {
    override fun invoke() = activity.onBackPressed()
}

/** The notice was read to its end: its accept and reject buttons may be used. */
class BottomReachedCallback(private val activity: GDPRActivity) : () -> Unit {
    override fun invoke() {
        activity.gdprViewModel.table.state.postValue(true)
    }
}

/** Accepting goes on to the security precautions; rejecting says why the notice must be accepted. */
class ButtonClickCallback(private val activity: GDPRActivity) : (Polarity) -> Unit {
    override fun invoke(action: Polarity) {
        if (action == Polarity.POSITIVE) {
            activity.gdprViewModel.errorSink.value = app.events.Event(VerificationNavigationEvent.NAVIGATE_NEXT)
        } else {
            TitledDialog(activity.getString(R.string.label_legal_docs_gdpr)).show(activity.supportFragmentManager, "javaClass")
        }
    }
}

/** Loads each page of the notice through the view model. */
class GdprContentCallback(private val viewModel: LegalDocsViewModel) : (String) -> Result<Response> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(url: String): Result<Response> = viewModel.loadLegalDocsUrl(url) as Result<Response>
}

class LegalDocsEventCallback(private val activity: GDPRActivity) : (VerificationNavigationEvent) -> Unit {
    override fun invoke(event: VerificationNavigationEvent) {
        if (event == VerificationNavigationEvent.NAVIGATE_NEXT) {
            activity.startActivity(Intent(activity, PeldaNixActivity::class.java))
        }
    }
}

/** The server could not be reached. */
class ResultSuccessCallback(private val activity: GDPRActivity) : (Exception) -> Unit {
    override fun invoke(error: Exception) = activity.navigationHelper.showNoServiceDialog()
}

/** The key store's authentication failed: the app state is computed again. */
class ResultErrorCallback(private val activity: GDPRActivity) : () -> Unit {
    override fun invoke() = activity.updateNavigationLock(true)
}

class ResultLoadingCallback(private val activity: GDPRActivity) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        ErrorDialog(null, KeyboardUtils.getErrorMessage(error)).show(activity.supportFragmentManager, null)
    }
}
