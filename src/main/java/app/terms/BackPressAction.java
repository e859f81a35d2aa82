/*
 * Adapts the activity's back press to a no-argument Kotlin function: invoke calls onBackPressed
 * and returns Unit, so it can be handed to code expecting a Function0.
 */
package app.terms;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BackPressAction extends Lambda implements Function0 {
    public final TermsAndConditionsActivity activity;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.activity.onBackPressed();
        return Unit.INSTANCE;
    }

    public BackPressAction(TermsAndConditionsActivity termsAndConditionsActivity) {
        super(0);
        this.activity = termsAndConditionsActivity;
    }
}
