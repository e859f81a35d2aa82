/*
 * Robolectric test that launches the app from the home screen, takes the screen the splash opens,
 * opens the language sheet, taps the Română entry and checks that the same screen then shows
 * Romanian texts.
 */
package language

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.belnera.certme.client.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Device
import start.HostedApp
import start.newPhone

/**
 * The app's second language: on the welcome screen the user opens the languages and chooses
 * Română; the screen comes back with its texts in Romanian.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedApp::class)
class RomanianTest {
    /**
     * Runs both before and after the test, so the test starts from what Device.newPhone sets up
     * and leaves that state behind for the next test.
     */
    @Before
    @After
    fun newPhone() = Device.newPhone()

    @Test
    fun welcomeInRomanian() {
        val splash = Device.start<Activity>(Device.launcherIntent()).get()
        var next: Intent? = null
        // Polls the splash's started intents, then the application's, every 200 ms of clock time
        // until one appears or the wait times out.
        Device.idleUntil(30000) { next = Device.nextStarted(splash); next != null }
        val welcome = Device.start<FragmentActivity>(next!!)
        Device.idle(1000)
        welcome.get().findViewById<View>(R.id.btChangeLanguage).performClick()
        Device.idle(500)
        // The sheet is a child fragment of one of the screen's fragments; single() fails if there
        // is no such dialog or more than one.
        val sheet = welcome.get().supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>().single()
        // Walks the whole view tree depth first and collects every TextView, including hidden
        // ones.
        fun choices(view: View): List<TextView> = when (view) {
            is TextView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { choices(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Fails unless exactly one TextView reads Română.
        choices(sheet.requireView()).single { it.text == "Română" }.performClick()
        Device.idle(1000)

        val texts = Device.texts(welcome.get())
        // Device.texts lists only visible views; the whole list is the failure message, so a
        // failure shows what the screen did show.
        assertTrue(texts.toString(), texts.containsAll(listOf("Bun venit în CertME", "Identitatea dumneavoastră pe telefon",
            "Păstrați-vă identitatea electronică verificată în siguranță pe acest dispozitiv.", "Continuați")))
    }
}
