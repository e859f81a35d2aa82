/*
 * A one-argument Kotlin function object bound to a FeedbackDisabledFragment: when invoked with an
 * exception, it shows a new TeldeZoErrorDialogFragment on that fragment's child fragment manager
 * and returns Unit.
 */
package app.disabled.feedback;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import teldezo.TeldeZoErrorDialogFragment;

import kotlin.Unit;

public final class ErrorDialogLambda extends Lambda implements Function1 {
    public final FeedbackDisabledFragment fragment;

    public ErrorDialogLambda(FeedbackDisabledFragment feedbackDisabledFragment) {
        super(1);
        this.fragment = feedbackDisabledFragment;
    }

    @Override
    public final Object invoke(Object exc) {
        // The argument is cast to Exception before the null check, so a value of another type
        // fails with a ClassCastException. The exception itself is not used after this check.
        Intrinsics.checkNotNullParameter((Exception) exc, "it");
        TeldeZoErrorDialogFragment teldeZoErrorDialogFragment = new TeldeZoErrorDialogFragment();
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        teldeZoErrorDialogFragment.show(childFragmentManager, "javaClass");
        return Unit.INSTANCE;
    }
}
