package start

import android.app.KeyguardManager
import androidkeystore.AndroidKeyStoreProvider
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import app.core.AppComponent
import app.core.ManagedApplication
import com.belnera.certme.CertMEApp
import com.google.firebase.FirebaseApp
import standin.StandInServer

/**
 * The app as the device starts it, on a phone with a screen lock and a biometric: the platform's
 * key store provider is installed, Firebase starts
 * from its settings (as its init provider does before the application), the process lifecycle's
 * provider starts, and the stand-in server
 * answers the app's calls, all before the application's own start.
 */
class HostedApp : CertMEApp() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        server?.close()
        server = StandInServer.start()
        FirebaseApp.initializeApp(this)
        // The process lifecycle outlives the test in this JVM: a new process counts no activity yet
        listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ProcessLifecycleOwner.get(), value)
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        // A phone with a screen lock and a strong biometric enrolled
        shadowOf(getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        Shadow.extract<ShadowBiometricManager>(getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        super.onCreate()
    }

    override fun onTerminate() {
        super.onTerminate()
        server?.close()
        server = null
    }

    companion object {
        /** The stand-in server of the running app. */
        @JvmStatic
        var server: StandInServer? = null

        /** The running app's own component, with its services. */
        val component: AppComponent
            get() = (org.robolectric.RuntimeEnvironment.getApplication() as ManagedApplication).generatedComponent() as AppComponent
    }
}
