/*
 * Defers showing a prompt: when run, it launches an AuthenticateCoroutine on the lifecycle scope
 * of the owner's activity, so the prompt is shown from that main-thread scope and the launch is
 * cancelled along with the activity's lifecycle.
 */
package app.authfailed;

import androidx.biometric.BiometricPrompt;

public final class AuthenticateRunnable implements Runnable
    {
        public final BiometricDelegate owner;
        public final BiometricAction action;
        public final ActivityBiometricPrompt prompt;
        public final BiometricPrompt.PromptInfo promptInfo;

        public AuthenticateRunnable(BiometricDelegate owner,
                             BiometricAction action,
                             ActivityBiometricPrompt prompt,
                             BiometricPrompt.PromptInfo promptInfo) {
            this.owner = owner;
            this.action = action;
            this.prompt = prompt;
            this.promptInfo = promptInfo;
        }

        @Override
        public void run() {
            var coroutineScope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.owner.activity);
            // The null completion is fine because launch supplies its own by calling create on
            // this lambda.
            kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AuthenticateCoroutine(this.action, this.prompt, this.promptInfo, null));
        }
    }
