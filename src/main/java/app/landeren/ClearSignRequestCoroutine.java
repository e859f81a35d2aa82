/*
 * Coroutine body that clears the view model's sign request service and finishes without ever
 * suspending.
 */
package app.landeren;

import com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import wj.c0_2;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel$clearSignRequest$1", f = "LandeRenViewModel.kt", l = {}, m = "invokeSuspend")
public final class ClearSignRequestCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public ClearSignRequestCoroutine(LandeRenViewModel viewModel, Continuation<? super ClearSignRequestCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        b0.f_2.o0(result);
        // Passes true to clear, then returns Unit on the first run because the body has no
        // suspension point.
        viewModel.signRequestsService.clear(true);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        // Each start gets a new instance bound to the same view model, and the first argument is
        // ignored.
        return new ClearSignRequestCoroutine(this.viewModel, (Continuation<? super ClearSignRequestCoroutine>) continuation);
    }

    @Override
    public final Object l(final Object obj, final Object obj2) {
        // The first argument must be a c0_2 and the second a Continuation, or the casts throw; the
        // body then runs at once with Unit as its input.
        return ((ClearSignRequestCoroutine) create((c0_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final LandeRenViewModel viewModel;
}
