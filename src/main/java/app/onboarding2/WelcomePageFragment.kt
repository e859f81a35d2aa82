/*
 * Shows one welcome slide built from a parcelable item in the fragment arguments: its icon, title
 * and description. It also shows a button that displays the default language from the injected
 * language store and opens a language chooser sheet when tapped.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.language.LanguageStore
import com.belnera.certme.client.R
import com.belnera.certme.ui.onboarding.welcome.parts.ChangeLanguageButton
import errors.NullParcelableArgumentException
import javax.inject.Inject

class WelcomePageFragment : BaseHiltFragment() {
    @Inject lateinit var changeLanguageBehaviour: LanguageStore

    /**
     * Read on first use, which is in onViewCreated. If no item is stored under this key,
     * NullParcelableArgumentException is thrown there rather than when the fragment is created.
     */
    private val item: WelcomeScreenSlideItem by lazy {
        arguments?.getParcelable<WelcomeScreenSlideItem>("ARG_WELCOME_SCREEN_SLIDE_ITEM")
            ?: throw NullParcelableArgumentException()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_welcome_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView()) {
            findViewById<ImageView>(R.id.ivIcon).setImageResource(item.drawable)
            findViewById<TextView>(R.id.tvTitle).setText(item.title)
            findViewById<TextView>(R.id.tvDescription).setText(item.description)
            findViewById<ChangeLanguageButton>(R.id.btChangeLanguage).run {
                // changeLanguageBehaviour is a lateinit field, so it must be injected before this
                // line runs or Kotlin throws.
                language = changeLanguageBehaviour.getDefaultLanguage()
                // The sheet is shown on the child fragment manager with no tag, so it is nested
                // under this fragment.
                setOnClickListener { ChooseLanguageSheetFragment().show(childFragmentManager, null) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val ZERO = 0
    }
}
