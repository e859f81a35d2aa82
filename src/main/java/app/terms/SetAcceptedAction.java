/*
 * Marks the legal documents as accepted by posting true to the view model's legalDocsState data.
 */
package app.terms;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SetAcceptedAction extends Lambda implements Function0 {
    public final TermsAndConditionsActivity activity;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // postValue can be called from any thread and delivers on the main thread; if several
        // posts happen before delivery, only the last is seen.
        this.activity.getTermsViewModel().legalDocsState.data.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    public SetAcceptedAction(TermsAndConditionsActivity termsAndConditionsActivity) {
        super(0);
        this.activity = termsAndConditionsActivity;
    }
}
