package app.landeren.preparation;

import androidx.lifecycle.y_2;

import app.lanviro.LandeRenState;

import com.belnera.certme.data.models.IdType;

import hh.l_2;
import ih.i_2;
import ih.j_2;
import vg.q_2;

/**
 * Stores the selected ID type in the view model's verification state. This feeds the start-button
 * check in SwitchingCallback.
 */
public final class IdTypeSelectedAction extends j_2 implements l_2 {
    public final LandeRenPreparationFragment fragment;

    @Override // hh.l_2
    public final Object invoke(Object object) {
        IdType idType = (IdType) object;
        i_2.f("it", idType);
        int i = LandeRenPreparationFragment.INITIAL_STATE;
        y_2<LandeRenState> stateData = this.fragment.getViewModel().state;
        LandeRenState current = stateData.d();
        // Skipped while the state has no value, so a selection made before the state is
        // initialised is lost.
        if (current != null) {
            // Only the ID type argument is supplied. The mask 126 is passed through as given.
            stateData.i(LandeRenState.copy$default(current, idType, null, false, false, false, false, false, 126));
        }
        return q_2.a;
    }

    public IdTypeSelectedAction(LandeRenPreparationFragment landeRenPreparationFragment) {
        super(1);
        this.fragment = landeRenPreparationFragment;
    }
}
