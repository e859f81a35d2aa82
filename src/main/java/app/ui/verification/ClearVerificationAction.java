/*
 * Zero-argument function object that calls updateNavigation on the fragment it was built with,
 * then returns Unit.
 */
package app.ui.verification;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ClearVerificationAction extends Lambda implements Function0 {
    public ClearVerificationAction(LandeRenFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final LandeRenFragment fragment;

    @Override
    public final Object invoke() {
        this.fragment.updateNavigation();
        return Unit.INSTANCE;
    }
}
