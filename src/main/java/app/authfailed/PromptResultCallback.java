/*
 * onPositive resumes the continuation with true and onNegative with false; call only one of them,
 * once, since a second call resumes the same continuation again.
 */
package app.authfailed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

// ConfirmCallback implementation resuming with the prompt result
public final class PromptResultCallback implements ConfirmCallback {
    public final Continuation<Boolean> continuation;

    public PromptResultCallback(Continuation<Boolean> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onPositive() {
        continuation.resumeWith((Boolean) true);
    }

    @Override
    public void onNegative() {
        continuation.resumeWith((Boolean) false);
    }
}
