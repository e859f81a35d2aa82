/*
 * Keeps the checkbox and the view model in step: each check change replaces the ui state LiveData
 * value with a copy. The new checked value goes into the sixth copy argument, the slot that
 * IdTypeSelectedAction fills from isPhoneNumberConsentEnabled.
 */
package app.landeren.preparation;

import android.widget.CompoundButton;

import androidx.lifecycle.MutableLiveData;

import app.lanviro.LandeRenState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes the checkbox state into the view model's LandeRenState.
 */
public final class DropdownCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final LandeRenPreparationFragment fragment;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LandeRenPreparationFragment landeRenPreparationFragment = this.fragment;
        Intrinsics.checkNotNullParameter(landeRenPreparationFragment, "this$0");
        // setValue on this LiveData must run on the main thread, which is where the checked-change
        // callback runs.
        MutableLiveData<LandeRenState> stateData = landeRenPreparationFragment.getViewModel().getUiState();
        LandeRenState current = stateData.getValue();
        // With no current state there is nothing to copy, so the change is dropped.
        if (current != null) {
            // Builds a new state from the current one, with z as the only changed flag.
            stateData.setValue(current.copy(current.getIdType(), current.getPhoneNumber(), current.isValidPhoneNumber(), current.isEmailConsentEnabled(), current.isUseOfVideoFootageConsentEnabled(), z, current.isFinalConsentEnabled()));
        }
    }

    public DropdownCheckedListener(LandeRenPreparationFragment landeRenPreparationFragment) {
        this.fragment = landeRenPreparationFragment;
    }
}
