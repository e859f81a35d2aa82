package app.scan;

import androidx.fragment.app.FragmentManager;

import app.ui2.QrErrorDialog;

import hh.l_2;

import ih.i_2;

import ih.j_2;

import vg.q_2;

/**
 * Shows the QR error dialog for any exception, in the child fragment manager so that it belongs to
 * this fragment.
 */
public final class CameraDialogShower extends j_2 implements l_2 {
    public final QrScannerFragment fragment;

    @Override 
    public final Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        i_2.f("it", exc);
        QrErrorDialog qrErrorDialog = new QrErrorDialog();
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        i_2.e("childFragmentManager", childFragmentManager);
        // The class name is the tag, so a lookup by that name finds this dialog.
        qrErrorDialog.o(childFragmentManager, QrErrorDialog.class.getName());

        return q_2.a;
    }

    public CameraDialogShower(QrScannerFragment qrScannerFragment) {
        super(1);
        this.fragment = qrScannerFragment;
    }
}
