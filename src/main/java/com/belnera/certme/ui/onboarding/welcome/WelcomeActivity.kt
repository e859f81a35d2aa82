/*
 * Hosts a swipeable welcome carousel: a fixed list of four image, title and description resource
 * triples feeds a PagesAdapter shown in a ViewPager2, and TabLayoutMediator keeps a TabLayout in
 * step with the pager's position. The back button moves the pager back one page at a time and only
 * passes control to the base activity on the first page. View lookups go through a per-activity
 * cache, so onCreate must set the content view before any findView call. Errors from the view
 * model go to a navigation handler, and the continue button gets its own click listener.
 */
package com.belnera.certme.ui.onboarding.welcome

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.viewpager2.widget.ViewPager2
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import app.onboarding2.BaseWelcomeActivity
import app.onboarding2.IntTriplet
import app.onboarding2.NavigationEventHandler
import com.belnera.certme.client.R
import com.belnera.certme.ui.common.appbar.AppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.events.EventObserver
import app.onboarding2.ContinueClickListener
import pages.PagesAdapter
import screens.OnboardingScreen

class WelcomeActivity : BaseWelcomeActivity(), OnboardingScreen {

    /**
     * Gives ViewModelLazy this activity's store on demand, so the store is read only when the view
     * model is first accessed, not while the activity is being constructed.
     */
    private class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

        override fun invoke(): ViewModelStore = activity.viewModelStore

    }

    private class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory

    }

    /**
     * Maps view ids to views found earlier. Only non-null results are stored, so a lookup that
     * misses, for example one made before setContentView, is searched again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Sets the base activity's back handling and message resource during construction, before any
     * lifecycle callback runs.
     */
    init {
        isBackEnabled = true
        exitMessageRes = R.string.label_general_press_again_to_exit
    }

    private object PagesProvider {

        /**
         * Builds a new list on each call. List order is page order, so index 0 (INITIAL_PAGE)
         * shows the page-one triple and index 3 shows the last page.
         */
        operator fun invoke(): ArrayList<IntTriplet> {
            val pages = ArrayList<IntTriplet>()

            pages.add(
                IntTriplet(
                    R.drawable.ic_welcome_page1,
                    R.string.label_welcome_screen_page1_title,
                    R.string.label_welcome_screen_page1_description
                )
            )
            pages.add(
                IntTriplet(
                    R.drawable.ic_welcome_page2,
                    R.string.label_welcome_screen_page2_title,
                    R.string.label_welcome_screen_page2_description
                )
            )
            pages.add(
                IntTriplet(
                    R.drawable.ic_welcome_page3,
                    R.string.label_welcome_screen_page3_title,
                    R.string.label_welcome_screen_page3_description
                )
            )
            pages.add(
                IntTriplet(
                    R.drawable.ic_welcome_page4,
                    R.string.label_welcome_screen_page4_title,
                    R.string.label_welcome_screen_page4_description
                )
            )

            return pages
        }

    }

    /**
     * Resolved on first access from this activity's ViewModelStore, so the same WelcomeViewModel
     * instance is returned again after a configuration change.
     */
    private val viewModel by ViewModelLazy(
        WelcomeViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this)
    )

    private val pages by lazy { PagesProvider() }

    private val adapter: PagesAdapter by lazy { PagesAdapter(this, pages) }

    override fun onBackPressed() {
        // Example: on index 2, back moves the pager to index 1. On index 0 it falls through to the
        // base activity's back behaviour.
        if ((findView(R.id.vpWelcomeScreens) as ViewPager2).currentItem == INITIAL_PAGE)
            super.onBackPressed()
        else
            (findView(R.id.vpWelcomeScreens) as ViewPager2).currentItem -= 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before every findView below. Their non-null casts throw if a view is missing
        // from this layout.
        setContentView(R.layout.activity_welcome)

        (findView(R.id.appBar) as AppBar).config = AppBarConfig(
            R.string.label_welcome_screen_title,
            AppBarAction.NONE,
            false
        )

        (findView(R.id.vpWelcomeScreens) as ViewPager2).adapter = adapter

        val layout = (findView(R.id.tlSelectedIndicator) as TabLayout) // This is the TabLayout
        val pager = (findView(R.id.vpWelcomeScreens) as ViewPager2) // This is your ViewPager

        //  In onCreate()
        TabLayoutMediator(
            layout,
            pager
        ) { tab, position -> }
            .attach()

        // Observed with this activity as the lifecycle owner, so delivery stops once the activity
        // is destroyed.
        viewModel.errorSink.observe(this, EventObserver(NavigationEventHandler(this)))
        (findView(R.id.btContinue) as MaterialButton).setOnClickListener(ContinueClickListener(this))
    }

    companion object {
        private const val INITIAL_PAGE = 0
    }

    val welcomeViewModel: WelcomeViewModel
        get() = viewModel

    /**
     * Returns the cached view when one is present. Otherwise it searches the hierarchy and caches
     * a hit; a miss returns null and is not cached.
     */
    fun findView(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView != null)
            return cachedView

        val foundView: View? = findViewById(id)
        if (foundView != null)
            viewCache[id] = foundView

        return foundView
    }

}
