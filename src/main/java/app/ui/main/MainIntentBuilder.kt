package app.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.navigation.IntentProvider
import com.belnera.certme.ui.main.MainActivity

/**
 * Opens the main screen, telling it whether a video verification has just completed, whether to
 * show the pending requests and whether to compute the app state again.
 */
class MainIntentBuilder(
    @JvmField val landeRenJustCompleted: Boolean = false,
    @JvmField val requestRefresh: Boolean = false,
    @JvmField val recomputeAppState: Boolean = false,
    @JvmField val intentFlags: Int = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
) : IntentProvider {

    /** The form that the Java screens call: each bit of [defaultsMask] keeps that value's default. */
    constructor(landeRenJustCompleted: Boolean, requestRefresh: Boolean, recomputeAppState: Boolean, intentFlags: Int, defaultsMask: Int) : this(
        if (defaultsMask and 1 != 0) false else landeRenJustCompleted,
        if (defaultsMask and 2 != 0) false else requestRefresh,
        if (defaultsMask and 4 != 0) false else recomputeAppState,
        if (defaultsMask and 8 != 0) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK else intentFlags,
    )

    /** The names that the video-verification and feedback screens use. */
    constructor(showPendingRequests: Boolean = false, flags: Int) : this(requestRefresh = showPendingRequests, intentFlags = flags)

    val extras: Bundle by lazy {
        Bundle().apply {
            putBoolean("VIDEO_VERIFICATION_JUST_COMPLETED", landeRenJustCompleted)
            putBoolean("REQUEST_REFRESH", requestRefresh)
            putBoolean("RECOMPUTE_APP_STATE", recomputeAppState)
        }
    }

    override fun createIntent(context: Context): Intent =
        Intent(context, MainActivity::class.java).setFlags(intentFlags).putExtras(extras)

    fun build(context: Context): Intent = createIntent(context)

    companion object {
        @JvmStatic
        fun start(provider: IntentProvider, context: Context, finish: Boolean) = IntentProvider.start(provider, context, finish)
    }
}
