/*
 * Gives access to the current and default languages, and shows a dialog for choosing one.
 */
package app.language;

import androidx.fragment.app.Fragment;

import com.belnera.certme.data.models.Language;

public interface LanguageStore {
    void showLanguageDialog(Fragment fragment);
    Language getDefaultLanguage();
    Language getLanguage();
}
