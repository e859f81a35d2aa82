package app.landeren.preparation;

import hh.a_2;
import ih.j_2;
import vg.q_2;

/**
 * Delegates to the fragment's cancel handling rather than reloading anything itself.
 */
public final class ReloadAction extends j_2 implements a_2 {
    public final LandeRenPreparationFragment fragment;

    @Override // hh.a_2
    public final Object invoke() {
        this.fragment.onCancelClicked();
        return q_2.a;
    }

    public ReloadAction(LandeRenPreparationFragment landeRenPreparationFragment) {
        super(0);
        this.fragment = landeRenPreparationFragment;
    }
}
