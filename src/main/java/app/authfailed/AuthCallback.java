/*
 * Turns the prompt's terminal callbacks into one BiometricResult by resuming continuation: success
 * gives Success, and errors are sorted by code.
 */
package app.authfailed;

import androidx.biometric.BiometricPrompt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final Continuation<BiometricResult> continuation;

    public AuthCallback(Continuation<BiometricResult> continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        var success = new BiometricResult.Success();
        this.continuation.resumeWith(success);
    }

    @Override
    public void onAuthenticationError(int code, CharSequence errCharSequence) {
        var errorMessage = errCharSequence.toString();
        // Seven known codes give a code-only result and every other code keeps the system text;
        // for example ERROR_LOCKOUT gives Failure(ERROR_LOCKOUT), ERROR_CANCELED gives Cancelled,
        // and ERROR_NO_BIOMETRICS gives ErrorMessage with its text.
        if (code != BiometricPrompt.ERROR_HW_UNAVAILABLE
            && code != BiometricPrompt.ERROR_TIMEOUT
            && code != BiometricPrompt.ERROR_CANCELED
            && code != BiometricPrompt.ERROR_LOCKOUT
            && code != BiometricPrompt.ERROR_NEGATIVE_BUTTON
            && code != BiometricPrompt.ERROR_LOCKOUT_PERMANENT
            && code != BiometricPrompt.ERROR_USER_CANCELED) {
            this.continuation.resumeWith(new BiometricResult.ErrorMessage(errorMessage));
        } else {
            // Only ERROR_CANCELED, the system cancelling the prompt, becomes Cancelled; a user
            // cancel or the negative button stays a Failure.
            this.continuation.resumeWith(code == BiometricPrompt.ERROR_CANCELED ? new BiometricResult.Cancelled() : new BiometricResult.Failure(code));
        }
    }
}
