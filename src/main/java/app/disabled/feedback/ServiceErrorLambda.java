package app.disabled.feedback;

import app.errordialog.NoServiceDialogController;

import ih.i_2;
import ih.j_2;

import hh.l_2;

import vg.q_2;

/**
 * Error callback that shows the no-service dialog; the exception itself is not used.
 */
public final class ServiceErrorLambda extends j_2 implements l_2 {
    public final FeedbackDisabledFragment fragment;

    public ServiceErrorLambda(FeedbackDisabledFragment feedbackDisabledFragment) {
        super(1);
        this.fragment = feedbackDisabledFragment;
    }

    @Override
    public final Object invoke(Object exc) {
        i_2.f("it", (Exception) exc);
        NoServiceDialogController noServiceDialogController = this.fragment.noServiceHandler;
        if (noServiceDialogController != null) {
            noServiceDialogController.showNoServiceDialog();
            return q_2.a;
        }
        // noServiceHandler must be injected before an error arrives; otherwise throw null raises
        // NullPointerException.
        i_2.l("noServiceHandler");
        throw null;
    }
}
