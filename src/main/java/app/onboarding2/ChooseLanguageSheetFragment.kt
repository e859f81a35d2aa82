/*
 * Builds its list in code rather than from a layout: a heading, then one row per language from the
 * injected settings, with the current one marked activated. A tap stores the language code, closes
 * the sheet and recreates the activity.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.language2.LanguageResourceMapperImpl
import com.belnera.certme.client.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.EntryPointAccessors
import di.services.ApiServiceProvider

/**
 * Lists the app's languages; choosing one stores it and recreates the screen in that language.
 */
class ChooseLanguageSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The settings come through a Hilt entry point on the application, because this fragment
        // is not injected itself.
        val settings = EntryPointAccessors.fromApplication(requireContext(), ApiServiceProvider::class.java).api
        val names = LanguageResourceMapperImpl()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // setPadding takes pixels, so these sizes do not scale with screen density.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.label_account_choose_language_dialog) })
            for (language in settings.languages) {
                addView(TextView(context).apply {
                    setText(names.mapLanguage(language).stringResource)
                    setPadding(0, 32, 0, 32)
                    isActivated = language == settings.currentLanguage
                    setOnClickListener {
                        settings.setLanguageCode(language.code)
                        dismiss()
                        requireActivity().recreate()
                    }
                })
            }
        }
    }
}
