/*
 * Holds the suspended state of AccountValidationViewModel.saveAttributes: the last result, a state
 * label and locals kept across suspension, so the function can resume where it stopped.
 */
package app.accountvalidation;

import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel;

import java.util.List;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.belnera.certme.ui.accountvalidation.AccountValidationViewModel", f = "AccountValidationViewModel.kt", l = {106, 107}, m = "saveAttributes")
public final class SaveAttributesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SaveAttributesContinuation(final AccountValidationViewModel viewModel,
                                      final Continuation<? super SaveAttributesContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call below as a resumption, so saveAttributes continues
        // from its saved label instead of starting over.
        this.state |= Integer.MIN_VALUE;
        return AccountValidationViewModel.saveAttributes(owner, this);
    }

    // This field and attributes keep the function's locals alive between its suspension points.
    public AccountValidationViewModel viewModel;
    public Object result;
    public int state;
    public List attributes;
    public final AccountValidationViewModel owner;
}
