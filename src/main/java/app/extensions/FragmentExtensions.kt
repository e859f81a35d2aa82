package app.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belnera.certme.client.R

/* The screens' fragment transactions: one fragment at a time in the screen's container. */

/** Shows the fragment in the screen's fragment container under the tag. */
fun FragmentActivity.addFragment(fragment: Fragment, tag: String?) {
    supportFragmentManager.beginTransaction().replace(R.id.flFragmentContainer, fragment, tag).commit()
}

/** Shows the fragment in the container with the id. */
fun FragmentActivity.replaceFragment(fragment: Fragment, containerId: Int) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}

fun FragmentActivity.findFragment(tag: String?): Fragment? = supportFragmentManager.findFragmentByTag(tag)
