package app.landeren;

import com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel;

import hh.p_2;

import vg.q_2;

import wj.c0_2;

import zg.d_2;

/**
 * The body for clearSignRequest. It clears the sign request service with true in one step and
 * never suspends.
 */
@bh.e_2(c = "com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel$clearSignRequest$1", f = "LandeRenViewModel.kt", l = {}, m = "invokeSuspend")
public final class ClearSignRequestCoroutine extends bh.h_2 implements p_2 {
    public ClearSignRequestCoroutine(LandeRenViewModel viewModel, d_2<? super ClearSignRequestCoroutine> continuation) {
        super(2, (d_2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        b0.f_2.o0(result);
        viewModel.signRequestsService.clear(true);
        return q_2.a;
    }

    @Override
    public final d_2 create(final Object obj, final d_2 continuation) {
        // A new instance is made for every launch, so runs share nothing but the view model. The
        // scope argument is ignored.
        return new ClearSignRequestCoroutine(this.viewModel, (d_2<? super ClearSignRequestCoroutine>) continuation);
    }

    @Override
    public final Object l(final Object obj, final Object obj2) {
        // Builds a fresh coroutine and runs its body immediately with the unit value.
        return ((ClearSignRequestCoroutine) create((c0_2) obj, (d_2) obj2)).invokeSuspend(q_2.a);
    }

    public final LandeRenViewModel viewModel;
}
