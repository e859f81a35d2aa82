package security

import android.view.WindowManager

/** The window flags that a screen holding personal data sets: no screenshot or recording shows it. */
class StateHolder {
    val secureMask: Int = WindowManager.LayoutParams.FLAG_SECURE
}
