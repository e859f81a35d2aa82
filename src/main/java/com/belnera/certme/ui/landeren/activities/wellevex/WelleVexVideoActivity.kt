package com.belnera.certme.ui.landeren.activities.wellevex

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.ScreenComponent
import app.verification.fragments.ActionClickListener
import app.verification.fragments.FaceScanMultimediaNotificationFragment
import app.verification.fragments.IdScanBackNotificationFragment
import app.verification.fragments.IdScanMultimediaNotificationFragment
import app.verification.fragments.LandeRenActions
import app.verification.fragments.LandeRenConnectingFragment
import app.verification.fragments.PhoneNumberInputFragment
import com.belnera.certme.data.notifications.LandeRenForegroundService
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import eu.wellevex.sdk.videoid.VideoIDActivity
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification
import eu.wellevex.sdklite.video.ui.fragment.CustomFragment
import otp.request.OtpFragment

/**
 * The video-identification session of the SDK, as the app starts it: with the environment (the
 * backend's address and the session's token), the document type and the language in its extras.
 * The backend's notifications show the app's own steps, and the call runs as a foreground service
 * with its notification until the screen ends.
 */
class WelleVexVideoActivity : VideoIDActivity(), ActionClickListener, GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }

    /** The notification being shown: the SDK's input hook has no other way to tell which step answers it. */
    @Volatile
    private var current: Notification? = null

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The steps' view models come from the app's component, as on the app's other screens. */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContextCompat.startForegroundService(this, Intent(this, LandeRenForegroundService::class.java).putExtras(intent))
    }

    override fun onDestroy() {
        stopService(Intent(this, LandeRenForegroundService::class.java))
        super.onDestroy()
    }

    override fun onNotification(notification: Notification) {
        current = notification
        super.onNotification(notification)
    }

    override fun getCustomFrontMultimediaNotification(): CustomFragment = IdScanMultimediaNotificationFragment()

    override fun getCustomBackMultimediaNotification(): CustomFragment = IdScanBackNotificationFragment()

    override fun getCustomFaceMultimediaNotification(): CustomFragment = FaceScanMultimediaNotificationFragment()

    /** The backend's input requests: a phone number, or the code sent to it. */
    override fun getCustomCaptchaMultimediaNotification(): CustomFragment =
        if (current?.name == "Phone.Request") {
            PhoneNumberInputFragment().also { it.languageService = (generatedComponent() as ScreenComponent).app.languageSettings }
        } else {
            OtpFragment()
        }

    override fun customWaitingAgentNotification(): Fragment = LandeRenConnectingFragment()

    override fun onClick(action: LandeRenActions) {
        when (action) {
            LandeRenActions.EndCall -> onBackPressed()
        }
    }
}
