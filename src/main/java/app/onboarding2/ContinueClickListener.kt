package app.onboarding2

import android.view.View
import app.events.Event
import app.navigation.VerificationNavigationEvent
import com.belnera.certme.ui.onboarding.welcome.WelcomeActivity

/** The welcome screen's Continue: the onboarding goes on to the privacy notice. */
class ContinueClickListener(private val activity: WelcomeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.welcomeViewModel.errorSink.value = Event(VerificationNavigationEvent.WELCOME)
    }
}
