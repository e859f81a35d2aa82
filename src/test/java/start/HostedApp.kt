package start

import android.app.KeyguardManager
import androidkeystore.AndroidKeyStoreProvider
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
 * from its settings (as its init provider does before the application) and the stand-in server
 * answers the app's calls, all before the application's own start.
 */
class HostedApp : CertMEApp() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        server?.close()
        server = StandInServer.start()
        FirebaseApp.initializeApp(this)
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
