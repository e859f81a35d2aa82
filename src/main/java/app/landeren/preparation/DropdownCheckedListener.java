package app.landeren.preparation;

import android.widget.CompoundButton;

import androidx.lifecycle.y_2;

import app.lanviro.LandeRenState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes the checkbox state into the view model's LandeRenState.
 */
public final class DropdownCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final LandeRenPreparationFragment fragment;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = LandeRenPreparationFragment.INITIAL_STATE;
        LandeRenPreparationFragment landeRenPreparationFragment = this.fragment;
        Intrinsics.checkNotNullParameter(landeRenPreparationFragment, "this$0");
        y_2<LandeRenState> stateData = landeRenPreparationFragment.getViewModel().state;
        LandeRenState current = stateData.d();
        // No update happens until the state has a value, so toggles made before that are lost.
        if (current != null) {
            // Builds a new state from the current one, passing z as the only changed flag
            // argument. The mask 95 is passed through as given.
            stateData.i(LandeRenState.copy$default(current, null, null, false, false, false, z, false, 95));
        }
    }

    public DropdownCheckedListener(LandeRenPreparationFragment landeRenPreparationFragment) {
        this.fragment = landeRenPreparationFragment;
    }
}
