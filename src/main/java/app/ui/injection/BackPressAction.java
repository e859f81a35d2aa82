package app.ui.injection;

import com.belnera.certme.ui.validateditems.ValidatedItemsActivity;

import ih.j_2;

import vg.q_2;

/**
 * No-argument action that forwards to the activity's back handling and returns q_2.a.
 */
public final class BackPressAction extends j_2 implements hh.a_2 {
    public final ValidatedItemsActivity activity;

    public BackPressAction(ValidatedItemsActivity validatedItemsActivity) {
        super(0);
        this.activity = validatedItemsActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onBackPressed();
        return q_2.a;
    }
}
