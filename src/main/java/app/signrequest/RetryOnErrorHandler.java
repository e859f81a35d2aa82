package app.signrequest;

import app.errordialog.NoServiceDialogController;

import com.belnera.certme.ui.signrequest.signrequest.SignRequestActivity;

import hh.l_2;

import ih.i_2;
import ih.j_2;

import vg.q_2;

/**
 * Shows the no-service dialog whatever the exception is.
 */
public final class RetryOnErrorHandler extends j_2 implements l_2 {
    public final SignRequestActivity activity;

    public RetryOnErrorHandler(SignRequestActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        Exception it = (Exception) p1;
        i_2.f("it", it);
        NoServiceDialogController _binding = activity.noServiceHandler;
        if (_binding != null) {
            _binding.showNoServiceDialog();
            return q_2.a;
        } else {
            // If noServiceHandler is unset, this path never returns normally.
            i_2.l("noServiceHandler");
            throw null;
        }
    }
}
