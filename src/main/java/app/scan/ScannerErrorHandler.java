package app.scan;

import app.errordialog.NoServiceDialogController;

import hh.l_2;

import ih.i_2;

import ih.j_2;

import vg.q_2;

/**
 * Handles any exception by showing the no-service dialog; the exception's content is not
 * inspected.
 */
public final class ScannerErrorHandler extends j_2 implements l_2 {
    public final QrScannerFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        i_2.f("it", exc);
        NoServiceDialogController noServiceDialogController = this.fragment.scanHandler;
        // scanHandler is assigned after construction. If it is still unset here, throw null raises
        // a NullPointerException.
        if (noServiceDialogController == null) {
            i_2.l("noServiceHandler");
            throw null;
        }
        noServiceDialogController.show();

        return q_2.a;
    }

    public ScannerErrorHandler(QrScannerFragment qrScannerFragment) {
        super(1);
        this.fragment = qrScannerFragment;
    }
}
