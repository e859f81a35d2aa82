/*
 * Checked-change listener that copies a button's checked flag into the state of the fragment's
 * view model. The state is left untouched when d() returns null.
 */
package app.ui.verification;

import android.widget.CompoundButton;

import androidx.lifecycle.y_2;

import app.lanviro.LandeRenState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Copies the checked flag into the current video verification state.
 */
public final class VerifiedCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LandeRenFragment fragment;

    public VerifiedCheckedChangeListener(LandeRenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int i = LandeRenFragment.DEFAULT_INT;
        // Checks the stored fragment, not the button. A null fragment throws before any state is
        // read.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        y_2<LandeRenState> stateLiveData = fragment.getViewModel().state;
        LandeRenState currentState = stateLiveData.d();
        if (currentState != null) {
            // The copy passes null for both leading value arguments and isChecked as the fifth
            // argument, with 119 as the final argument.
            stateLiveData.i(LandeRenState.copy
                    (
                            currentState,
                            null, null, false, isChecked, false, false, false,
                            119
                    )
            );
        }
    }
}
