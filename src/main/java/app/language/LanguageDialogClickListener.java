/*
 * Handles a tap in the language dialog. The tapped position picks a code from the list, the code
 * is stored through the selector's getCurrentLanguage, and the host activity is recreated so the
 * new language applies before the dialog closes.
 */
package app.language;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class LanguageDialogClickListener implements DialogInterface.OnClickListener {
    public final List<String> $languageCodes;
    public final Fragment $fragment;
    public final DefaultLanguageSelector selector;

    public LanguageDialogClickListener(DefaultLanguageSelector defaultLanguageSelector, ArrayList<String> list, Fragment fragment) {
        this.selector = defaultLanguageSelector;
        this.$languageCodes = list;
        this.$fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DefaultLanguageSelector this$0 = this.selector;
        final List<String> $languageCodes = this.$languageCodes;
        Fragment $fragment = this.$fragment;

        // Here which must be a valid index, and the list order must match the dialog items, or a
        // different language gets stored.
        String langCode = $languageCodes.get(which);
        this$0.getCurrentLanguage.setLanguageCode(langCode);
        $fragment.requireActivity().recreate();
        dialog.dismiss();
    }
}
