package app.verification.fragments

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.belnera.certme.client.R

/** Keeps a step's content clear of the system bars and the keyboard: pads its root by their insets. */
class ImeListener(private val fragment: Fragment) : (Pair<Int, Int>) -> Unit {
    override fun invoke(insets: Pair<Int, Int>) {
        val root = fragment.requireView().findViewById<View>(R.id.clRoot)
        root.setPadding(root.paddingLeft, insets.first, root.paddingRight, insets.second)
    }
}

/** Hands the view's top and bottom insets (system bars and keyboard) to the callback as they change. */
fun View.doOnApplyInsets(callback: (Pair<Int, Int>) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        callback(insets.top to insets.bottom)
        windowInsets
    }
}
