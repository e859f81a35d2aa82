/*
 * reached gets the activity that StartRun arrived at. It clicks the language button, finds the
 * sheet as the single DialogFragment among the child fragments of the activity's fragments, and
 * clicks a language that is not activated. The check is that the component's stored language
 * changed.
 */
package feedback

import start.HostedApp
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.belnera.certme.client.R
import org.junit.Assert.assertNotEquals
import start.Device
import start.StartRun

/** The account page's language button opens the choice of languages; choosing the other one stores it. */
class ChangeLanguageTest : StartRun() {
    override fun reached(activity: Activity) {
        val settings = HostedApp.component.languageSettings
        val before = settings.currentLanguage
        activity.findViewById<View>(R.id.btChangeLanguage).performClick()
        Device.idle(500)
        // Searches one level down, in each fragment's child manager; single() fails when there is
        // no dialog or more than one.
        val sheet = (activity as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>().single()
        val choices = ArrayList<TextView>()
        // Walks the sheet's view tree depth first and keeps every clickable TextView as a choice.
        fun collect(view: View) {
            if (view is TextView && view.isClickable) choices.add(view)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(sheet.requireView())
        // The activated choice is taken to be the current language, so the first choice that is
        // not activated is another one.
        choices.first { !it.isActivated }.performClick()
        Device.idle(500)
        assertNotEquals(before, settings.currentLanguage)
    }
}
