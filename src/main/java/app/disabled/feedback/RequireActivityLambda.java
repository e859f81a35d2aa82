/*
 * A zero-argument Kotlin function object bound to a FeedbackDisabledFragment. Invoking it casts
 * the host activity to BaseActivity, calls updateNavigationLock(true) and returns Unit.
 */
package app.disabled.feedback;

import app.base.BaseActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class RequireActivityLambda extends Lambda implements Function0 {
    public final FeedbackDisabledFragment fragment;

    public RequireActivityLambda(FeedbackDisabledFragment feedbackDisabledFragment) {
        super(0);
        this.fragment = feedbackDisabledFragment;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws if the fragment is not attached, and the cast fails unless the
        // host extends BaseActivity.
        BaseActivity baseActivity = (BaseActivity) this.fragment.requireActivity();
        int i = BaseActivity.DEFAULT_FLAG;
        baseActivity.updateNavigationLock(true);
        return Unit.INSTANCE;
    }
}
