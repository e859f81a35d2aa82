/*
 * Shows a screen that asks the user to authenticate with biometrics and reflects the app session's
 * lockout state. The view model's sessionState starts empty and mirrors the session service's
 * lockout state once onResume adds that source. A timed lock disables the button and shows the
 * failed attempts with the wait time, and the countdown feed keeps that text current. A successful
 * authentication finishes this activity, while back closes the whole task stack.
 */
package com.belnera.certme.ui.appauthentication

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.ui.actions.AppBarAction
import app.ui.actions.AppBarConfig
import app.ui.handlers.AuthenticationActivity
import com.belnera.certme.client.R
import errors.AuthErrorObserver
import kotlinx.android.synthetic.main.activity_authenticate_app.*
import navigation.Navigator
import session.LockoutState

class AppAuthenticationActivity : AuthenticationActivity() {

    lateinit var navigator: Navigator

    val viewModel: AppAuthenticationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authenticate_app)

        appBar.setConfig(
            AppBarConfig(
                R.string.label_app_authentication_authenticate,
                AppBarAction.NONE,
                false
            )
        )

        // Only a TimedLockState changes the screen; any other state leaves the button and text as
        // they were last set.
        viewModel.sessionState.observe(
            this,
            Observer { sessionState ->
                if (sessionState is LockoutState.LockState.TimedLockState) {
                    // show biometrics failed ui
                    showFailedAuthentication(
                        sessionState.remainingSeconds,
                        sessionState.attemptCount
                    )
                }
            }
        )

        viewModel.authenticatedEvent.observe(
            this,
            Observer {
                finish()
            }
        )
        // The value is the session's remaining lockout seconds, not a count. The attempt count is
        // read from the state held at that moment, so a tick that arrives before a timed lock is
        // mirrored is ignored.
        viewModel.failedAttempts.observe(
            this,
            Observer { seconds ->
                // The countdown of a timed lock: its seconds left, with the lock's failed attempts.
                // At zero the button is enabled again and only the count is shown.
                val state = viewModel.sessionState.value
                if (state is LockoutState.LockState.TimedLockState) {
                    showFailedAuthentication(seconds, state.attemptCount)
                }
            }
        )

        viewModel.authenticationError.observe(
            this,
            AuthErrorObserver(
                { },
                { },
                { }
            )
        )

        // Starts the inherited biometric prompt with the default prompt and description strings.
        btAuthenticate.setOnClickListener {
            authenticate(
                promptMessage = getString(R.string.message_biometric_default_prompt_message),
                descriptionMessage = getString(R.string.message_biometric_default_description_message),
                negativeAction = {

                }
            )
        }

    }

    override fun onResume() {
        super.onResume()
        // The flag lives in the view model, so it survives a recreated activity. This means the
        // source is added once per view model. Calling addSource again with the same LiveData but
        // a new lambda would make MediatorLiveData throw IllegalArgumentException.
        if (!viewModel.sessionLoaded) {

            // mirror the app session's lockout state
            viewModel.sessionState.addSource(
                viewModel.appSessionService.lockoutStateLiveData
            ) {
                // Source callbacks run on the main thread, so setting the value directly is
                // allowed.
                viewModel.sessionState.value = it
            }
            viewModel.sessionLoaded = true
        }
    }

    override fun onBackPressed() {
        // dismiss the activity stack
        this.finishAffinity()
    }

    /**
     * For example, remainingSeconds 30 with failedAttempts 3 disables the button and shows the
     * plural text for 3 inside the wait-time string with 30. With remainingSeconds 0 the button is
     * enabled and only the plural text for 3 is shown.
     */
    fun showFailedAuthentication(remainingSeconds: Int, failedAttempts: Int) {
        btAuthenticate.isEnabled = remainingSeconds == 0

        var text: String = resources.getQuantityString(
            R.plurals.label_app_authentication_failed_auth_attempts,
            failedAttempts,
            failedAttempts
        )

        if (remainingSeconds != 0) {
            // show remaining seconds
            text = getString(
                R.string.label_app_authentication_failed_auth_wait_time,
                text,
                remainingSeconds
            )
        }

        tvFailedAuthentication.text = text

    }
}
