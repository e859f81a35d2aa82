package app.ui.verification;

import hh.Function0;

import ih.Lambda;

import vg.Unit;

/**
 * Zero-argument callback that refreshes the fragment's navigation.
 */
public final class ClearVerificationAction extends Lambda implements Function0 {
    public ClearVerificationAction(LandeRenFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final LandeRenFragment fragment;

    @Override
    public final Object invoke() {
        this.fragment.updateNavigation();
        return Unit.a;
    }
}
