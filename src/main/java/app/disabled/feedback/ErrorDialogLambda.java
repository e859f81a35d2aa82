package app.disabled.feedback;

import androidx.fragment.app.FragmentManager;

import ih.i_2;
import ih.j_2;

import hh.l_2;

import teldezo.TeldeZoErrorDialogFragment;

import vg.q_2;

/**
 * Shows the feedback error dialog on the child manager, under the same "javaClass" tag as the
 * success dialog. The exception text is not shown.
 */
public final class ErrorDialogLambda extends j_2 implements l_2 {
    public final FeedbackDisabledFragment fragment;

    public ErrorDialogLambda(FeedbackDisabledFragment feedbackDisabledFragment) {
        super(1);
        this.fragment = feedbackDisabledFragment;
    }

    @Override
    public final Object invoke(Object exc) {
        i_2.f("it", (Exception) exc);
        TeldeZoErrorDialogFragment teldeZoErrorDialogFragment = new TeldeZoErrorDialogFragment();
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        i_2.e("childFragmentManager", childFragmentManager);
        teldeZoErrorDialogFragment.show(childFragmentManager, "javaClass");
        return q_2.a;
    }
}
