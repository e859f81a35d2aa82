/*
 * Records a tapped notification and decides where the user lands. The notification is parsed from
 * the launching intent and stored before any routing. The next step depends on whether the process
 * is at least resumed. If it is, a LandeRen notification during active verification just closes
 * this activity, a disabled app state opens the disabled screen, and otherwise the main screen
 * starts. If the process is not resumed, the app restarts from the splash screen.
 */
package com.belnera.certme.ui.notification

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.state.AppStateService
import base.AppActivity
import com.belnera.certme.data.models.Notification
import com.belnera.certme.ui.disabled.DisabledActivity
import com.belnera.certme.ui.onboarding.splashscreen.SplashActivity
import javax.inject.Inject
import launch.MainLaunchOptions
import app.ui.main.MainIntentBuilder
import app.data.repository.NotificationStore
import app.verification.service.LandeRenService
import app.state.getState
import com.belnera.certme.data.models.isDisabled

class NotificationActivity : AppActivity() {
    @Inject
    lateinit var appStateService: AppStateService

    @Inject
    lateinit var notificationRepository: NotificationStore

    @Inject
    lateinit var landeRenService: LandeRenService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val notification = Notification.fromLocalIntent(intent)
        // Stored before routing, so the notification is kept even on the paths that finish
        // immediately below.
        notificationRepository.addNotification(notification)

        // With the app in the foreground, route directly; otherwise start again from the splash screen.
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // A LandeRen notification while verification runs finishes without starting anything,
            // so the screen already in front stays put.
            if (notification.isLandeRenNotification() && landeRenService.isVerificationActive()) {
                finish()
                return
            }

            // A null state counts as not disabled and falls through to the main screen.
            val disabledState = appStateService.getState()
            if (disabledState != null && disabledState.isDisabled()) {
                // NEW_TASK with CLEAR_TOP and NO_ANIMATION, the same set used for the main screen
                // below.
                val intentFlags: Int? = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                Intent(this, DisabledActivity::class.java).apply {
                    // DisabledActivity receives the state under the "DISABLED_STATE" key.
                    putExtra("DISABLED_STATE", disabledState)
                    intentFlags?.let {
                        setFlags(it)
                    }
                    startActivity(this)
                }
                finish()
                return
            }

            MainIntentBuilder.start(
                MainLaunchOptions(flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION),
                this,
                true
            )
        } else {
            Intent(this, SplashActivity::class.java).apply {
                // Only NEW_TASK here, since the splash screen rebuilds navigation from scratch.
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
            }
            finish()
        }
    }
}
