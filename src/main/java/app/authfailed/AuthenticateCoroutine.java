/*
 * Coroutine body, launched by AuthenticateRunnable, that shows the prompt and records it in
 * ActivityBiometricPrompt.current. create copies the captured action, prompt and promptInfo onto a
 * new completion, invoke builds that copy and runs it, and invokeSuspend does all the work in one
 * step without suspending.
 */
package app.authfailed;

import androidx.biometric.BiometricPrompt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "com.belnera.certme.ui.biometrics.BiometricDelegate$authenticate$4$1",
        f = "BiometricDelegate.kt",
        l = {},
        m = "invokeSuspend"
)
public final class AuthenticateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BiometricAction action;
    public final ActivityBiometricPrompt prompt;
    public final BiometricPrompt.PromptInfo promptInfo;

    public AuthenticateCoroutine(BiometricAction action, ActivityBiometricPrompt prompt, BiometricPrompt.PromptInfo promptInfo, Continuation<? super AuthenticateCoroutine> continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, (Continuation) continuation);
        this.action = action;
        this.prompt = prompt;
        this.promptInfo = promptInfo;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) (new AuthenticateCoroutine(this.action, this.prompt, this.promptInfo, (Continuation) continuation));
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((AuthenticateCoroutine) (Object) this.create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        var coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of starting normally.
        ResultKt.throwOnFailure(result);
        // With a cipher the prompt is shown with a CryptoObject around it; otherwise it is shown
        // plain.
        if (this.action.cipher != null) {
            var cryptoObject = new BiometricPrompt.CryptoObject(this.action.cipher);
            var promptInfo = this.promptInfo;
            this.prompt.authenticate(promptInfo, cryptoObject);
            ActivityBiometricPrompt.current = this.prompt;
        } else {
            var promptInfo = this.promptInfo;
            this.prompt.authenticate(promptInfo);
            ActivityBiometricPrompt.current = this.prompt;
        }

        // Completes at once with Unit; the authentication outcome arrives later through the
        // prompt's callback, not through this coroutine.
        return Unit.INSTANCE;
    }
}
