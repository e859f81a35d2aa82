package home

import androidx.activity.result.ActivityResultCallback
import com.belnera.certme.ui.main.MainActivity

/** The answer to a runtime permission request; kind 0: the main screen's notifications. */
class PermissionResultCallback(private val kind: Int, private val target: Any) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (kind == 0 && !granted) {
            // A refusal explains why the notifications are needed and offers the settings.
            (target as MainActivity).showNotificationPermissionDialog()
        }
    }
}
