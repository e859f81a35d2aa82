package app.signrequest;

import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;

import hh.a_2;

import ih.j_2;

import vg.q_2;

public final class LoadingToggleAction extends j_2 implements a_2 {
    public final SignRequestActivity activity;

    public LoadingToggleAction(SignRequestActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Only ever locks navigation; this action never passes false.
        activity.updateNavigationLock(true);
        return q_2.a;
    }
}
