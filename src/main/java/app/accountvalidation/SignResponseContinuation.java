package app.accountvalidation;

import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel;

import zg.d_2;

/**
 * Resume frame for AccountValidationViewModel.signResponse. It keeps the view model, the last
 * result and the step state between resumes.
 */
@bh.e_2(c = "com.belnera.certme.ui.accountvalidation.AccountValidationViewModel", f = "AccountValidationViewModel.kt", l = 115, m = "signResponse")
public final class SignResponseContinuation extends bh.c_2 {

    public SignResponseContinuation(final AccountValidationViewModel viewModel,
                                    final d_2<? super SignResponseContinuation> continuation) {
        super((d_2) continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.result = obj;
        // The top bit is set without touching the lower bits before signResponse is entered again
        // with this frame.
        this.state |= Integer.MIN_VALUE;
        return AccountValidationViewModel.signResponse(owner, this);
    }

    public AccountValidationViewModel viewModel;
    public Object result;
    public int state;
    public final AccountValidationViewModel owner;
}
