package app.signrequest;

import androidx.fragment.app.FragmentManager;

import app.dialogs.BaseDialog;
import app.ui2.ErrorDialog;
import app.util.KeyboardUtils;

import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;

import hh.l_2;

import ih.i_2;
import ih.j_2;

import vg.q_2;

/**
 * Shows any exception as an error dialog, with the message taken from KeyboardUtils.messageOf.
 */
public final class ErrorDialogHandler extends j_2 implements l_2 {
    public final SignRequestActivity activity;

    public ErrorDialogHandler(SignRequestActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        Exception it = (Exception) p1;
        i_2.f("it", it);
        BaseDialog dialog = new ErrorDialog((String) null, KeyboardUtils.messageOf(it), 1);
        FragmentManager _binding = activity.getSupportFragmentManager();
        i_2.e("supportFragmentManager", _binding);
        // No tag is given, so the dialog cannot be found later with findFragmentByTag.
        dialog.show(_binding, (String) null);
        return q_2.a;
    }
}
