/*
 * Two-argument callback that writes a phone number and its validity flag into the state of the
 * fragment's view model.
 */
package app.ui.verification;

import androidx.lifecycle.y_2;

import app.lanviro.LandeRenState;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PhoneNumberChangeAction extends Lambda implements Function2 {

    @Override
    public final Object l(Object p1, Object p2) {
        // Unboxing the Boolean means a null second argument throws NullPointerException.
        invoke((String) p1, ((Boolean) p2).booleanValue());
        return Unit.INSTANCE;
    }

    private final void invoke(String phoneNumber, boolean isValid) {
        // A null phone number throws before any state is read.
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        int i = LandeRenFragment.DEFAULT_INT;
        y_2<LandeRenState> stateLiveData = fragment.getViewModel().state;
        LandeRenState currentState = stateLiveData.d();
        // When d() returns null nothing changes. Otherwise i receives a copy of that value built
        // with the new phone number and validity, with 121 as the final argument.
        if (currentState != null) {
            stateLiveData.i(LandeRenState.copy
                    (currentState, null, phoneNumber, isValid, false, false, false, false, 121));
        }
    }

    public PhoneNumberChangeAction(LandeRenFragment fragment) {
        super(2);
        this.fragment = fragment;
    }


    public final LandeRenFragment fragment;
}
