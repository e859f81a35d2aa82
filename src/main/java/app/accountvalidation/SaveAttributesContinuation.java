package app.accountvalidation;

import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel;

import java.util.List;

import zg.d_2;

/**
 * Resume frame for AccountValidationViewModel.saveAttributes. Its fields keep the view model, the
 * last result, the step state and the attribute list between resumes.
 */
@bh.e_2(c = "com.belnera.certme.ui.accountvalidation.AccountValidationViewModel", f = "AccountValidationViewModel.kt", l = {106, 107}, m = "saveAttributes")
public final class SaveAttributesContinuation extends bh.c_2 {
    public SaveAttributesContinuation(final AccountValidationViewModel viewModel,
                                      final d_2<? super SaveAttributesContinuation> continuation) {
        super((d_2) continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.result = obj;
        // The top bit is set while the lower bits are kept, and then saveAttributes is entered
        // again with this same frame.
        this.state |= Integer.MIN_VALUE;
        return AccountValidationViewModel.saveAttributes(owner, this);
    }

    public AccountValidationViewModel viewModel;
    public Object result;
    public int state;
    public List attributes;
    public final AccountValidationViewModel owner;
}
