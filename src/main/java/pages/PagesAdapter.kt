package pages

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.onboarding2.IntTriplet
import app.onboarding2.WelcomePageFragment

/** The welcome screen's pages: one page fragment for each image, title and description. */
class PagesAdapter(activity: FragmentActivity, private val pages: List<IntTriplet>) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = WelcomePageFragment().apply {
        arguments = Bundle().apply { putParcelable("ARG_WELCOME_SCREEN_SLIDE_ITEM", pages[position]) }
    }
}
