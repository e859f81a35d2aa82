package app.galtevel;

import com.belnera.certme.ui.galtevel.GalteVelActivity;

import vg.q_2;

public final class BackPressedAction extends ih.j_2 implements hh.a_2 {
    public final GalteVelActivity activity;

    public BackPressedAction(GalteVelActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Goes through the activity's own back handling, so any onBackPressed override applies.
        this.activity.onBackPressed();
        return q_2.a;
    }
}
