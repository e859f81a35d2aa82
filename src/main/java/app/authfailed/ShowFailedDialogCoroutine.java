/*
 * Coroutine body that shows the authentication-failed dialog through the owner's activity. create
 * copies the dialog and owner onto a new completion, invoke builds that copy and runs it, and
 * invokeSuspend shows the dialog and finishes in one step without suspending.
 */
package app.authfailed;

import androidx.fragment.app.FragmentManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "com.belnera.certme.ui.biometrics.BiometricDelegate$displayAuthenticationFailedDialog$2$2",
        f = "BiometricDelegate.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ShowFailedDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The dialog to show, kept across create copies.
    public final AppAuthenticationFailedDialog action;
    public final BiometricDelegate owner;

    public ShowFailedDialogCoroutine(AppAuthenticationFailedDialog action, BiometricDelegate owner, Continuation<? super ShowFailedDialogCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) (new ShowFailedDialogCoroutine(this.action, this.owner, (Continuation) continuation));
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowFailedDialogCoroutine) (Object) this.create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with before touching the fragment manager.
        ResultKt.throwOnFailure(result);
        FragmentManager supportFragmentManager = this.owner.activity.getSupportFragmentManager();
        // A null tag means the shown dialog cannot later be looked up by tag, and each run commits
        // a new fragment transaction.
        this.action.show(supportFragmentManager, null);
        return Unit.INSTANCE;
    }
}
