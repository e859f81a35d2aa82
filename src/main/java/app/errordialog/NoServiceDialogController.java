package app.errordialog;

import vg.q_2;

import zg.d_2;

public interface NoServiceDialogController {

    void showNoServiceDialog();

    q_2 exitApp();
    /**
     * Resumes with true when the dialog is shown and with false when it is dismissed.
     */
    Object awaitNoInternetDialog(boolean cancellable, d_2<? super Boolean> continuation);

}
