/*
 * Sits between the prompt and its AuthCallback. Each success or error is handed to the delegate
 * first, so the BiometricResult is delivered before anything else; then
 * ActivityBiometricPrompt.current is cleared and any pendingContinuation is resumed with Unit and
 * dropped.
 */
package app.authfailed;

import androidx.biometric.BiometricPrompt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ForwardingAuthCallback extends BiometricPrompt.AuthenticationCallback {
        public final BiometricPrompt.AuthenticationCallback delegate;

        public ForwardingAuthCallback(AuthCallback delegate) {
            super();
            this.delegate = delegate;
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            this.delegate.onAuthenticationError(errorCode, errString);
            ActivityBiometricPrompt.current = null;
            Continuation<? super Unit> continuation = ActivityBiometricPrompt.pendingContinuation;
            if (continuation != null) {
                continuation.resumeWith(Unit.INSTANCE);
            }
            // Nulled so a later prompt's end cannot resume the same continuation a second time.
            ActivityBiometricPrompt.pendingContinuation = null;
        }

        /**
         * Single failed attempts are not overridden, so they neither reach the delegate nor wake
         * the waiter.
         */
        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            this.delegate.onAuthenticationSucceeded(result);
            ActivityBiometricPrompt.current = null;
            Continuation<? super Unit> continuation = ActivityBiometricPrompt.pendingContinuation;
            if (continuation != null) {
                continuation.resumeWith(Unit.INSTANCE);
            }
            ActivityBiometricPrompt.pendingContinuation = null;
        }
    }
