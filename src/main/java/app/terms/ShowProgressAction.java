/*
 * Locks the terms screen's navigation when invoked, by calling updateNavigationLock with true;
 * nothing here unlocks it again.
 */
package app.terms;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ShowProgressAction extends Lambda implements Function0 {
    public final TermsAndConditionsActivity activity;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.activity.updateNavigationLock(true);
        return Unit.INSTANCE;
    }

    public ShowProgressAction(TermsAndConditionsActivity termsAndConditionsActivity) {
        super(0);
        this.activity = termsAndConditionsActivity;
    }
}
