/*
 * Runs device-credential and biometric checks for an activity and turns callback-based prompts and
 * dialogs into suspending calls. authenticate and authenticateCipher first check the session
 * lockout state: if it is an authenticated LockState, the user must confirm the device credential
 * before the session is unlocked. Only then is the biometric prompt shown. Each suspending helper
 * hands its continuation to a callback object and shows its UI on the main thread. The caller
 * stays suspended until that callback resumes it.
 */
package app.authfailed

import android.app.KeyguardManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base.AsyncIntentLauncher
import app.base.AsyncLauncherOwner
import com.belnera.certme.client.R
import errors.ActivityContractException
import javax.crypto.Cipher
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.AppSessionService
import session.LockoutState

internal class BiometricDelegate constructor(
    @JvmField val activity: AppCompatActivity,
    private val availability: AppSessionService,
    private val keyguardManager: KeyguardManager
) {
    /**
     * Resolved only on first use, which happens only in the pre-Q credential path; an activity
     * that is not an AsyncLauncherOwner throws ActivityContractException at that point.
     */
    private val host = lazy {
        (activity as? AsyncLauncherOwner)?.asyncIntentLauncher ?: throw ActivityContractException(0)
    }

    private val executor = lazy {
        ContextCompat.getMainExecutor(activity)
    }

    suspend fun authenticate(): BiometricResult {
        val authState = availability.currentLockoutState

        // A locked but authenticated session needs a device-credential check first: below Q
        // through the keyguard confirm intent, otherwise through a prompt that allows device
        // credentials.
        if (authState is LockoutState.LockState && authState.authenticated) {
            val credentialAuthenticated = when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                    val confirmCredentialsIntent = keyguardManager.createConfirmDeviceCredentialIntent(
                        activity.getString(R.string.app_name),
                        activity.getString(R.string.label_general_biometric_reactivate)
                    )

                    val result = host.value.launchIntent(confirmCredentialsIntent).await()
                    // A null result, such as no result delivered, counts as not confirmed.
                    result?.resultCode == AppCompatActivity.RESULT_OK
                }
                else -> {
                    showPrompt(BiometricAction.WithDeviceCredential) is BiometricResult.Success
                }
            }

            if (!credentialAuthenticated) {
                return BiometricResult.Error(10)
            }

            // Unlocking happens only after a confirmed credential, so a failed check returns early
            // and leaves the lockout state unchanged.
            availability.unlock()
        }

        return showPrompt(BiometricAction.BiometricOnly)
    }

    /**
     * The coroutine stays suspended until the continuation handed to AuthCallback is resumed;
     * nothing in this method resumes it.
     */
    private suspend fun showPrompt(action: BiometricAction): BiometricResult = suspendCoroutine { continuation ->
        val authCallback = AuthCallback(continuation)
        val biometricPrompt = ActivityBiometricPrompt(activity, executor.value, authCallback)

        // For example, on API 29 a device-credential action gets authenticators 0 and the legacy
        // flag true, while on API 31 a biometric-only action gets BIOMETRIC_STRONG and a Cancel
        // button.
        val allowedAuthenticators = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> 0
            action.allowDeviceCredential -> BiometricManager.Authenticators.DEVICE_CREDENTIAL
            else -> BiometricManager.Authenticators.BIOMETRIC_STRONG
        }

        // Below API 30 device credentials are requested through the legacy flag
        val deviceCredentialAllowed =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R && action.allowDeviceCredential

        // BiometricPrompt requires a negative button when device credentials are not allowed and
        // forbids one when they are, so the text is set only for the biometric-only and cipher
        // actions.
        val negativeText = if (action.allowDeviceCredential) {
            null
        } else {
            activity.getString(android.R.string.cancel)
        }

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.label_biometric_title))
            .apply { if (negativeText != null) setNegativeButtonText(negativeText) }
            .setDeviceCredentialAllowed(deviceCredentialAllowed)
            .setAllowedAuthenticators(allowedAuthenticators)
            .build()

        // The prompt is launched on the activity's main executor, after the continuation and
        // callback are already in place.
        executor.value.execute {
            biometricPrompt.authenticate(action, promptInfo)
        }
    }

    suspend fun authenticateCipher(cipher: Cipher): BiometricResult {
        val authState = availability.currentLockoutState

        if (authState is LockoutState.LockState && authState.authenticated) {
            val credentialAuthenticated = when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                    val confirmCredentialsIntent = keyguardManager.createConfirmDeviceCredentialIntent(
                        activity.getString(R.string.app_name),
                        activity.getString(R.string.label_general_biometric_reactivate)
                    )

                    val result = host.value.launchIntent(confirmCredentialsIntent).await()
                    result?.resultCode == AppCompatActivity.RESULT_OK
                }
                else -> {
                    showPrompt(BiometricAction.WithDeviceCredential) is BiometricResult.Success
                }
            }

            if (!credentialAuthenticated) {
                return BiometricResult.Error(10)
            }

            availability.unlock()
        }

        val lockState = availability.currentLockoutState

        // A timed lock first shows the failure dialog, and a false answer from it ends the flow
        // without prompting.
        if (lockState is LockoutState.LockState.TimedLockState) {
            val dialogShow = showErrorDialog()
            if (!dialogShow) return BiometricResult.Error(10)
        }

        // Cancel the prompt in progress, if any, before showing a new one
        if (ActivityBiometricPrompt.current != null) {
            // Suspends until whatever later reads ActivityBiometricPrompt.pendingContinuation
            // resumes it.
            suspendCoroutine<Unit> { continuation ->
                ActivityBiometricPrompt.current?.cancelAuthentication()
                ActivityBiometricPrompt.pendingContinuation = continuation
            }
        }

        // The prompt is built and shown from the main thread.
        return withContext(Dispatchers.Main) {
            showPrompt(BiometricAction.CipherBound(cipher))
        }
    }

    suspend fun denyAppAccess(showDialog: Boolean) {
        // Without a dialog, every activity in the task is finished at once.
        if (!showDialog) {
            activity.finishAffinity()
            return
        }

        suspendCoroutine<Unit> { continuation ->
            val dialogFragment = ErrorDialogFragment()
            dialogFragment.setOnDismissCallback(ResumeCallback(continuation))

            // The dialog is shown from the lifecycle scope; the enclosing suspension waits for
            // ResumeCallback, so finishAffinity runs only after the dialog is dismissed.
            activity.lifecycleScope.launch {
                dialogFragment.show(activity.supportFragmentManager, null)
            }
        }

        activity.finishAffinity()
    }

    /**
     * The Boolean comes from whatever PromptResultCallback resumes the continuation with.
     */
    suspend fun showErrorDialog(): Boolean = suspendCoroutine { continuation ->
        val failedDialog = AppAuthenticationFailedDialog()
        failedDialog.setListener(PromptResultCallback(continuation))
        activity.lifecycleScope.launch {
            failedDialog.show(activity.supportFragmentManager, null)
        }
    }

    /**
     * Resumes the waiting coroutine with Unit; a Kotlin continuation may be resumed only once.
     */
    class ResumeCallback(private val continuation: Continuation<Unit>) : PromptDismissCallback {
        override fun dismiss() {
            continuation.resume(Unit)
        }
    }
}
