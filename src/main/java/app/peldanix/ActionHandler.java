/*
 * Callback that takes a Polarity value and opens a dialog on the activity's fragment manager
 * according to its ordinal. Ordinal 0 shows a DefaultDialog, ordinal 1 shows a TitledDialog titled
 * with the security precautions label, and any other ordinal shows nothing; Unit is returned in
 * every case.
 */
package app.peldanix;

import androidx.fragment.app.FragmentManager;

import com.belnera.certme.client.R;
import com.belnera.certme.ui.onboarding.peldanix.PeldaNixActivity;

import events.DefaultDialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.reply.Polarity;

import kotlin.Unit;

import titled.TitledDialog;

public final class ActionHandler extends Lambda implements Function1 {
    public final PeldaNixActivity activity;

    public ActionHandler(PeldaNixActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param) {
        Polarity action = (Polarity) param;
        // A null argument throws here, before any dialog is created.
        Intrinsics.checkNotNullParameter(action, "action");
        // Branching on the ordinal ties the behavior to the declaration order of Polarity's
        // constants, so reordering them changes which dialog appears.
        int ordinal = action.ordinal();
        PeldaNixActivity activity = this.activity;
        if (ordinal == 0) {
            DefaultDialog defaultDialog = new DefaultDialog();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            defaultDialog.show(supportFragmentManager, "javaClass");
        } else if (ordinal == 1) {
            String string = activity.getString(R.string.label_security_precautions);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.label_security_precautions)");
            TitledDialog titledDialog = new TitledDialog(string);
            FragmentManager supportFragmentManager2 = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
            titledDialog.show(supportFragmentManager2, "javaClass");
        }

        return Unit.INSTANCE;
    }
}
