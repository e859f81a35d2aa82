/*
 * Coroutine body that tells the view model's app session service the app went to the background.
 * invoke builds a fresh instance through create and runs it at once with Unit. invokeSuspend
 * finishes in one step without suspending and returns Unit.
 */
package app.base;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.belnera.certme.utils.BaseActivityViewModel;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

@DebugMetadata(c = "com.belnera.certme.utils.BaseActivityViewModel$didEnterBackground$1", f = "BaseActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class DidEnterBackgroundAction
        extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivityViewModel model;

    public DidEnterBackgroundAction(final BaseActivityViewModel baseActivityViewModel, final Continuation<? super DidEnterBackgroundAction> continuation) {
        super(2, (Continuation) continuation);
        this.model = baseActivityViewModel;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each call gets its own instance bound to the same model, so the body can be started more
        // than once without shared coroutine state.
        return ((DidEnterBackgroundAction) (Object) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it resumes with carries a failure, so the session call is skipped
        // on a failed resume.
        kotlin.ResultKt.throwOnFailure(o);
        this.model.appSessionService.didEnterBackground();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DidEnterBackgroundAction(this.model, (Continuation) continuation);
    }
}
