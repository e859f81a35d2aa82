/*
 * Wraps the fragment's cancel path as a no-argument function: invoke tells the fragment's
 * VerificationFlowListener to cancel and returns Unit.
 */
package app.landeren.preparation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class InvokeDocumentsAction extends Lambda<Unit> implements Function0<Unit> {
    public final LandeRenPreparationFragment fragment;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        VerificationFlowListener verificationFlowListener = this.fragment.listener;
        // Without an attached listener the call does nothing.
        if (verificationFlowListener != null) {
            verificationFlowListener.onCancel();
        }
        return Unit.INSTANCE;
    }

    public InvokeDocumentsAction(LandeRenPreparationFragment landeRenPreparationFragment) {
        super(0);
        this.fragment = landeRenPreparationFragment;
    }
}
