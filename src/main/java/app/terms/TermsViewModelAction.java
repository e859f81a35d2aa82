/*
 * Exposes the view model's load as a one-argument function that returns a Kotlin Result. invoke
 * casts d to TermsAndConditionsViewModel, calls load with the string and boxes the returned value.
 */
package app.terms;

import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsViewModel;

import kotlin.jvm.functions.Function1;
import ih.h_2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;

public final class TermsViewModelAction extends h_2 implements Function1 {
    @Override // hh.l_2
    public final Object invoke(Object object) {
        final String str = (String) object;
        Intrinsics.checkNotNullParameter(str, "p0");
        return boxResult(((TermsAndConditionsViewModel) this.d).load(str));
    }

    private static Object boxResult(Object value) {
        try {
            // Result's static box-impl is reached by reflection; a failed lookup or call is
            // rethrown as IllegalStateException.
            return Result.class.getMethod("box-impl", Object.class).invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public TermsViewModelAction(TermsAndConditionsViewModel termsAndConditionsViewModel) {
        super(termsAndConditionsViewModel, TermsAndConditionsViewModel.class);
    }
}
