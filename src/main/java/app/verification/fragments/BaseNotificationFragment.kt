/*
 * Shows a pushed notification as a fragment that marks the activity window secure while its view
 * exists and can close itself after a time to live. Subclasses call onCreateView through super so
 * that the window flags are applied, then inflate their own layout and read the stored
 * notification. onDestroyView undoes both steps: it cancels the pending delayed finish and clears
 * the window flags.
 */
package app.verification.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification
import eu.wellevex.sdklite.video.ui.fragment.CustomFragment
import security.StateHolder

@Suppress("TooManyFunctions")
open class BaseNotificationFragment : CustomFragment() {

    private val stateHolder: StateHolder = StateHolder()

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    protected lateinit var notification: Notification

    var finished: Boolean = false

    private var ttlStarted: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the bits inside secureMask are changed, so FLAG_SECURE takes effect only if the
        // mask covers it.
        requireActivity().window.setFlags(
            FLAG_SECURE,
            stateHolder.secureMask,
        )

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        ttlStarted = false
        requireActivity().window.clearFlags(stateHolder.secureMask)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        if (finished) {
            finish()
            return
        }

        // A value of -1 means no timeout. Any other value is taken as milliseconds, so 5000 closes
        // the fragment five seconds after the first resume.
        val ttl = ttl.toLong()

        // Closes the notification once its time to live has passed; scheduled once per view.
        if (ttl != -1L && !ttlStarted) {
            handler.postDelayed({ finish() }, ttl)
            ttlStarted = true
        }
    }

    final override fun setNotificationData(notification: Notification) {
        super.setNotificationData(notification)
        this.notification = notification
    }
}
