package app.landeren

import app.authfailed.ActivityBiometricPrompt
import kotlin.coroutines.suspendCoroutine

/**
 * Cancels the current biometric prompt, if any, and suspends until
 * [ActivityBiometricPrompt.pendingContinuation] is resumed.
 */
suspend fun cancelBiometricPrompt() {
    // With no current prompt nothing would resume the continuation, so this returns instead of
    // suspending forever.
    if (ActivityBiometricPrompt.current == null) return
    suspendCoroutine<Unit> { continuation ->
        ActivityBiometricPrompt.current?.cancelAuthentication()
        ActivityBiometricPrompt.pendingContinuation = continuation
    }
}
