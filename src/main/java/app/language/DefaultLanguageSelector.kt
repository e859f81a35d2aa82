/*
 * Lists the available languages in a single-choice dialog and preselects the current one.
 * Languages and their display names are fetched lazily on first use and then cached for the
 * selector's lifetime, so both lists keep the same order.
 */
package app.language

import android.app.AlertDialog
import android.app.Application
import androidx.fragment.app.Fragment
import com.belnera.certme.client.R
import app.language2.LanguageResourceMapper
import app.services.LanguageSettings

class DefaultLanguageSelector(
    private val application: Application,
    private val languageService: LanguageSettings,
    private val languageUIService: LanguageResourceMapper
) : LanguageStore {

    /** The language settings, for the dialog's click listener. */
    @JvmField
    val getCurrentLanguage: LanguageSettings = languageService

    private val languages by lazy { languageService.getLanguages() }
    /**
     * Built in the same order as languages, so dialog position i matches languagesCodes[i], which
     * is handed to the click listener.
     */
    private val languageNames by lazy {
        languages.map { language ->
            application.getString(languageUIService.mapLanguage(language).stringResource)
        }.toTypedArray()
    }

    override fun getLanguage() = languageService.otherLanguage
    override fun getDefaultLanguage() = languageService.currentLanguage

    override fun showLanguageDialog(fragment: Fragment) {
        val context = fragment.requireContext()
        val languagesCodes = languages.map { it.code }
        AlertDialog.Builder(context, R.style.AlertDialog).apply {
            setTitle(context.getString(R.string.label_account_choose_language_dialog))
            // If the current code is not in the list, indexOf returns -1 and no item starts
            // checked.
            setSingleChoiceItems(
                languageNames,
                languagesCodes.indexOf(languageService.currentLanguage.code),
                LanguageDialogClickListener(this@DefaultLanguageSelector, ArrayList(languagesCodes), fragment)
            )
            create().show()
        }
    }
}
