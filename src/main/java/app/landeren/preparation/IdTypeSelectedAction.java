package app.landeren.preparation;

import androidx.lifecycle.y_2;

import app.lanviro.LandeRenState;

import com.belnera.certme.data.models.IdType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Stores the selected ID type in the view model's verification state. This feeds the start-button
 * check in SwitchingCallback.
 */
public final class IdTypeSelectedAction extends Lambda implements Function1 {
    public final LandeRenPreparationFragment fragment;

    @Override // hh.l_2
    public final Object invoke(Object object) {
        IdType idType = (IdType) object;
        Intrinsics.checkNotNullParameter(idType, "it");
        int i = LandeRenPreparationFragment.INITIAL_STATE;
        y_2<LandeRenState> stateData = this.fragment.getViewModel().state;
        LandeRenState current = stateData.d();
        // Skipped while the state has no value, so a selection made before the state is
        // initialised is lost.
        if (current != null) {
            // Only the ID type argument is supplied. The mask 126 is passed through as given.
            stateData.i(LandeRenState.copy$default(current, idType, null, false, false, false, false, false, 126));
        }
        return Unit.INSTANCE;
    }

    public IdTypeSelectedAction(LandeRenPreparationFragment landeRenPreparationFragment) {
        super(1);
        this.fragment = landeRenPreparationFragment;
    }
}
