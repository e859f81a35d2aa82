/*
 * Shows a biometric prompt whose outcomes pass through a ForwardingAuthCallback wrapped around the
 * given AuthCallback, which also clears the shared static current and wakes pendingContinuation
 * when the prompt ends.
 */
package app.authfailed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ActivityBiometricPrompt extends BiometricPrompt {
    /**
     * Set on each authenticate call and reset to null by ForwardingAuthCallback on success or
     * error.
     */
    public static ActivityBiometricPrompt current;
    /**
     * Resumed with Unit, then nulled, when the prompt ends.
     */
    public static Continuation<? super Unit> pendingContinuation;

    public ActivityBiometricPrompt(AppCompatActivity fragmentActivity,
                            Executor executor,
                            AuthCallback delegate) {
        super(fragmentActivity, executor, new ForwardingAuthCallback(delegate));
    }

    /** Shows the prompt for the action: bound to its cipher when it has one. */
    public final void authenticate(BiometricAction action, BiometricPrompt.PromptInfo promptInfo) {
        current = this;
        if (action.cipher != null) {
            authenticate(promptInfo, new BiometricPrompt.CryptoObject(action.cipher));
        } else {
            authenticate(promptInfo);
        }
    }
}
