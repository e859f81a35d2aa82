/*
 * Function reference bound to a view model: invoke casts its argument to String, rejects null,
 * then wraps the result of the receiver's loadUrl in a Kotlin Result and returns it.
 */
package app.peldanix;

import com.belnera.certme.ui.onboarding.peldanix.PeldaNixViewModel;

import kotlin.jvm.functions.Function1;

import internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;

public final class PeldaNixViewModelCall extends FunctionReference implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String p0 = (String) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        return new Result<>(((PeldaNixViewModel) this.receiver).loadUrl(p0));
    }

    public PeldaNixViewModelCall(PeldaNixViewModel peldaNixViewModel) {
        super(peldaNixViewModel, PeldaNixViewModel.class);
    }
}
