/*
 * Turns a chosen IdType into a new ui state: invoke copies the fragment's current LandeRenState
 * with the given type and every other field kept, then sets the copy on the LiveData.
 */
package app.landeren.preparation;

import androidx.lifecycle.MutableLiveData;

import app.lanviro.LandeRenState;

import com.belnera.certme.data.models.IdType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class IdTypeSelectedAction extends Lambda<Unit> implements Function1<IdType, Unit> {
    public final LandeRenPreparationFragment fragment;

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(IdType idType) {
        // A null argument fails here, before the state is touched.
        Intrinsics.checkNotNullParameter(idType, "it");
        MutableLiveData<LandeRenState> stateData = this.fragment.getViewModel().getUiState();
        LandeRenState current = stateData.getValue();
        // With no current state there is nothing to copy, so the selection is ignored and Unit is
        // still returned.
        if (current != null) {
            // Only the ID type changes.
            stateData.setValue(current.copy(idType, current.getPhoneNumber(), current.isValidPhoneNumber(), current.isEmailConsentEnabled(), current.isUseOfVideoFootageConsentEnabled(), current.isPhoneNumberConsentEnabled(), current.isFinalConsentEnabled()));
        }
        return Unit.INSTANCE;
    }

    public IdTypeSelectedAction(LandeRenPreparationFragment landeRenPreparationFragment) {
        super(1);
        this.fragment = landeRenPreparationFragment;
    }
}
