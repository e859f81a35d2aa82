package app.ui.listeners;

import ih.j_2;

import vg.q_2;

/**
 * No-argument action that clears the AccountFragment view model state and returns q_2.a as its
 * result.
 */
public final class ClearFragmentStateAction extends j_2 implements hh.a_2 {
    public final AccountFragment fragment;

    public ClearFragmentStateAction(AccountFragment accountFragment) {
        super(0);
        this.fragment = accountFragment;
    }

    @Override
    public final Object invoke() {
        int defaultIndex = AccountFragment.DEFAULT_INDEX;
        this.fragment.getViewModel().clearState();
        return q_2.a;
    }
}
