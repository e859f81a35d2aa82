/*
 * Holds the suspended state of AccountValidationViewModel.signResponse: the last result, a state
 * label and the kept view model, so the function can resume after suspending.
 */
package app.accountvalidation;

import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.belnera.certme.ui.accountvalidation.AccountValidationViewModel", f = "AccountValidationViewModel.kt", l = 115, m = "signResponse")
public final class SignResponseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public SignResponseContinuation(final AccountValidationViewModel viewModel,
                                    final Continuation<? super SignResponseContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, so signResponse reads its saved label instead of
        // treating this as a fresh call.
        this.state |= Integer.MIN_VALUE;
        // Re-enters signResponse with this object, which now carries the incoming result.
        return AccountValidationViewModel.signResponse(owner, this);
    }

    public AccountValidationViewModel viewModel;
    public Object result;
    public int state;
    public final AccountValidationViewModel owner;
}
