package app.ui.dispatch

import app.base.BaseActivity
import app.services.LanguageSettings

/**
 * A screen that starts the video-identification session for a result: it has the language to run
 * the session in.
 */
abstract class ActivityLauncherHost : BaseActivity() {
    @JvmField
    var languageService: LanguageSettings? = null
}
