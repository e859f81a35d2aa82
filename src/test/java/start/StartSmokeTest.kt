package start

import android.os.Looper
import com.belnera.certme.ui.onboarding.splashscreen.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedApp::class)
class StartSmokeTest {
    @Test
    fun splashRuns() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        org.robolectric.shadows.ShadowLog.stream = System.out
        controller.get().viewModel.errors.observeForever { println("SPLASH ERROR: " + it); it?.printStackTrace(System.out) }
        controller.get().viewModel.errorSink.observeForever { println("SPLASH NAV: " + it) }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(50)
            if (org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt() != null) {
                androidkeystore.AndroidKeyStoreProvider.authenticateUser()
                org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
                println("USER AUTHENTICATED")
            }
        }
        println("FRAGMENTS: " + controller.get().supportFragmentManager.fragments)
        for ((t, st) in Thread.getAllStackTraces()) {
            if (st.any { it.className.startsWith("app.") || it.className.startsWith("com.belnera") || it.className.startsWith("kotlinx.coroutines.DefaultExecutor") }) {
                println("THREAD " + t.name); st.take(25).forEach { println("    at " + it) }
            }
        }
        val component = (org.robolectric.RuntimeEnvironment.getApplication() as app.core.ManagedApplication).generatedComponent() as app.core.AppComponent
        println("STATE: " + component.appState.getCurrentAppState())
        println("SERVER: " + HostedApp.server?.get(standin.RestApi::class.java))
        println("APP NEXT: " + shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity)
        val next = shadowOf(controller.get()).nextStartedActivity
        println("NEXT: " + next)
    }
}
