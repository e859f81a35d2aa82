/*
 * Shows an error-styled dialog after a failed app authentication, with the failed-attempt count,
 * any wait time, and button presses passed to a listener. The view model drives it through two
 * LiveData streams observed once the view exists. Attempt updates rewrite the message. Session
 * updates either swap in a new listener or, once invalid, fire the primary action, dismiss the
 * dialog and drop the listener.
 */
package app.authfailed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.belnera.certme.client.R
import com.belnera.certme.ui.biometrics.AppAuthenticationFailedViewModel
import com.google.android.material.button.MaterialButton
import dialogs.DialogAction

class AppAuthenticationFailedDialog : BaseBiometricFragment(R.string.label_general_cancel) {
    private val viewModel: AppAuthenticationFailedViewModel by viewModels()
    /**
     * Renaming the generated setter avoids a JVM signature clash with the explicit setListener
     * method below.
     */
    @set:JvmName("assignListener")
    var listener: AppAuthenticationFailedListener? = null

    fun setListener(value: AppAuthenticationFailedListener?) {
        listener = value
    }

    init {
        useErrorStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            failedAttemptsLiveData.observe(this@AppAuthenticationFailedDialog) { (remainingTime, failedAuthentications) ->
                updateAttemptsMessage(remainingTime, failedAuthentications)
            }
            sessionStateLiveData.observe(this@AppAuthenticationFailedDialog, ::updateListeners)
        }
    }

    override fun handleAction(action: DialogAction): Boolean {
        when (action) {
            is DialogAction.Primary -> listener?.onPrimaryAction()
            DialogAction.Secondary -> listener?.onSecondaryAction()
        }
        // The listener is notified before the base handling, and every action is reported as
        // handled.
        super.handleAction(action)
        return true
    }

    fun updateAttemptsMessage(remainingTime: Int, failedAuthentications: Int) {
        // The action button stays disabled while a cool-down is running
        requireView().findViewById<MaterialButton>(R.id.btDialogAction1).isEnabled = remainingTime == DEFAULT_VALUE
        val attemptsText = resources.getQuantityString(
            R.plurals.label_app_authentication_failed_auth_attempts,
            failedAuthentications,
            failedAuthentications
        )
        // For example, remainingTime 30 with 3 failures gives the wait-time text built from the
        // attempts text and 30. With remainingTime 0 the message is only the attempts text and the
        // button is enabled.
        val messageText = if (remainingTime != DEFAULT_VALUE) {
            getString(R.string.label_app_authentication_failed_auth_wait_time, attemptsText, remainingTime)
        } else {
            attemptsText
        }
        requireView().findViewById<TextView>(R.id.tvDialogMessage).text = messageText
    }

    private fun updateListeners(callback: AppAuthenticationFailedViewModel.SessionState) = when (callback) {
        is AppAuthenticationFailedViewModel.SessionState.Active -> {
            listener = callback.listener
        }
        is AppAuthenticationFailedViewModel.SessionState.Invalid -> {
            // The current listener gets the primary action before dismissal. Clearing it
            // afterwards keeps later actions from reaching it.
            listener?.onPrimaryAction()
            dismiss()
            listener = null
        }
    }

    private companion object {
        /**
         * A remaining time equal to this value means no cool-down is running.
         */
        const val DEFAULT_VALUE = 0
    }
}
