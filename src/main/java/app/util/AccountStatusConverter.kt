package app.util

import android.app.Application
import android.content.Intent

/** The app's restart: its launcher screen starts in a new task, in place of every screen. */
object AccountStatusConverter {
    @JvmStatic
    fun restart(application: Application) {
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName) ?: return
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
