/*
 * Holds the suspended state of SignRequestViewModel.saveAttributesAndChangeAccountStatus between
 * resumptions. On resume it records the result and calls that function again with itself, so the
 * function can continue where it stopped.
 */
package app.signrequest;

import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel;

import java.util.List;

// Continuation state of SignRequestViewModel.saveAttributesAndChangeAccountStatus.
public final class SaveAttributesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final SignRequestViewModel model;
    public int label;
    public List attributes;

    public SignRequestViewModel viewModel;

    public SaveAttributesContinuation(SignRequestViewModel model, kotlin.coroutines.Continuation<? super SaveAttributesContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit tells the called function that this is a resume rather than a fresh
        // call. For example, a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return SignRequestViewModel.saveAttributesAndChangeAccountStatus(this.model, this);
    }
}
