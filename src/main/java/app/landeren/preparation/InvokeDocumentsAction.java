package app.landeren.preparation;

import hh.a_2;
import ih.j_2;
import vg.q_2;

/**
 * Despite the name, this cancels the flow through the listener.
 */
public final class InvokeDocumentsAction extends j_2 implements a_2 {
    public final LandeRenPreparationFragment fragment;

    @Override // hh.a_2
    public final Object invoke() {
        VerificationFlowListener verificationFlowListener = this.fragment.listener;
        // With no listener attached, the cancel is dropped.
        if (verificationFlowListener != null) {
            verificationFlowListener.onCancel();
        }
        return q_2.a;
    }

    public InvokeDocumentsAction(LandeRenPreparationFragment landeRenPreparationFragment) {
        super(0);
        this.fragment = landeRenPreparationFragment;
    }
}
