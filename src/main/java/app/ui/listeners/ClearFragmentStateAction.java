package app.ui.listeners;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * No-argument action that clears the AccountFragment view model state and returns q_2.a as its
 * result.
 */
public final class ClearFragmentStateAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public final AccountFragment fragment;

    public ClearFragmentStateAction(AccountFragment accountFragment) {
        super(0);
        this.fragment = accountFragment;
    }

    @Override
    public final Object invoke() {
        int defaultIndex = AccountFragment.DEFAULT_INDEX;
        this.fragment.getViewModel().clearState();
        return Unit.INSTANCE;
    }
}
