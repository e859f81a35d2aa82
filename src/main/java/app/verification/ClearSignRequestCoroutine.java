/*
 * Coroutine body that clears the sign request service of a ResumeLandeRenViewModel. It never
 * suspends, so a launch runs straight through. invoke builds a fresh instance through create, then
 * runs invokeSuspend on it with Unit. invokeSuspend rethrows a failed result first and only then
 * clears the service.
 */
package app.verification;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import b0.ResultKt;

import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import wj.CoroutineScope;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenViewModel$clearSignRequest$1", f = "ResumeLandeRenViewModel.kt", l = {}, m = "invokeSuspend")
public final class ClearSignRequestCoroutine extends SuspendLambda implements Function2 {
    public final ResumeLandeRenViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure, that exception is rethrown here and clear is
        // not reached.
        ResultKt.throwOnFailure(obj);
        this.viewModel.signRequestsService.clear(true);
        return Unit.INSTANCE;
    }

    public ClearSignRequestCoroutine(ResumeLandeRenViewModel resumeLandeRenViewModel, Continuation<? super ClearSignRequestCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = resumeLandeRenViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets its own instance bound to the new continuation; the same view model is
        // carried over.
        return (Continuation<Unit>) (Continuation) new ClearSignRequestCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the new instance at once; with no suspension point the call returns Unit, never
        // COROUTINE_SUSPENDED.
        return ((ClearSignRequestCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
