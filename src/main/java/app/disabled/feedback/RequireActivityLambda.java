package app.disabled.feedback;

import app.base.BaseActivity;

import ih.j_2;

import hh.a_2;

import vg.q_2;

/**
 * Locks navigation on the host. The fragment must be attached, and the host must be a BaseActivity
 * or the cast throws.
 */
public final class RequireActivityLambda extends j_2 implements a_2 {
    public final FeedbackDisabledFragment fragment;

    public RequireActivityLambda(FeedbackDisabledFragment feedbackDisabledFragment) {
        super(0);
        this.fragment = feedbackDisabledFragment;
    }

    @Override
    public final Object invoke() {
        BaseActivity baseActivity = (BaseActivity) this.fragment.requireActivity();
        int i = BaseActivity.DEFAULT_FLAG;
        baseActivity.updateNavigationLock(true);
        return q_2.a;
    }
}
