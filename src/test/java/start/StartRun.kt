package start

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.ContentWebView
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the app runs from the launcher's screen with the stand-in server, and its user goes
 * through the onboarding (continue, read each legal document to its end and accept it) to the
 * main screen. Each screen that it reaches is printed and drawn to a PNG in target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
open class StartRun {
    private val screens = File(System.getProperty("certme.screens", "target/screens"))
    private var count = 0
    /** The legal documents' pages as the screens' web views got them. */
    protected val documents = ArrayList<String>()

    private fun show(activity: Activity) {
        Device.idle(1000)
        count++
        println("=== Screen $count: ${activity.javaClass.simpleName}")
        Device.texts(activity).forEach { println("    $it") }
        val file = File(screens, "%02d-%s.png".format(count, activity.javaClass.simpleName))
        Device.screenshot(activity, file)
        println("    (drawn to $file)")
    }

    /** The user's action on each onboarding screen: what moves the app on. */
    private fun act(activity: Activity) {
        when (activity.javaClass.simpleName) {
            "WelcomeActivity" -> activity.findViewById<View>(R.id.btContinue).performClick()
            "GDPRActivity", "PeldaNixActivity", "TermsAndConditionsActivity" -> {
                val webView = listOf(R.id.wvGDPR, R.id.wvPeldaNix, R.id.wvTermsAndConditions)
                    .firstNotNullOf { activity.findViewById<ContentWebView>(it) }
                Device.readToEnd(webView)?.let { documents.add(it) }
                activity.findViewById<View>(R.id.btPositive).performClick()
                Device.idle(500)
                (activity as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { dialog ->
                    dialog.view?.findViewById<Button>(R.id.btDialogAction1)?.performClick()
                }
            }
        }
    }

    /** Each run starts on a phone where the app was never used, and leaves none of it behind. */
    @Before
    @After
    fun newPhone() = Device.newPhone()

    @Test
    fun run() {
        var activity: Activity = Device.start<Activity>(Device.launcherIntent()).get()
        val seen = HashSet<String>()
        while (true) {
            show(activity)
            act(activity)
            val next = try {
                var intent: android.content.Intent? = null
                Device.idleUntil(30000) { intent = Device.nextStarted(activity); intent != null }
                intent!!
            } catch (e: IllegalStateException) {
                println("=== The app stays on ${activity.javaClass.simpleName}")
                break
            }
            if (!seen.add(next.component!!.className) && next.component!!.className == activity.javaClass.name) break
            activity = Device.start<Activity>(next).get()
            if (activity.javaClass.simpleName == "MainActivity") {
                show(activity)
                break
            }
        }
        reached(activity)
    }

    /** What the start has reached: the test checks it, the start command prints it. */
    protected open fun reached(activity: Activity) {
        val api = HostedApp.server!!.get(standin.RestApi::class.java)
        println("=== The server holds the devices ${api.devices.keys} and the terms approvals of ${api.consents.keys}")
    }
}
