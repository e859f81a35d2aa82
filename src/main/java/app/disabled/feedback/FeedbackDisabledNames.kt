package app.disabled.feedback

import android.app.Activity
import androidx.fragment.app.Fragment
import app.errordialog.NoServiceDialogController

/** The no-service dialog, under the call form that the disabled screen's feedback uses. */
@Suppress("UNUSED_PARAMETER")
fun NoServiceDialogController.show(activity: Activity, fragment: Fragment) = showNoServiceDialog()
