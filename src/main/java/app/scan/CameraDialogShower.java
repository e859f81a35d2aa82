/*
 * One-argument callback that, given an exception, shows an error dialog inside the owning scanner
 * fragment. Beyond its null check, the exception is not read; every failure shows the same dialog.
 */
package app.scan;

import androidx.fragment.app.FragmentManager;

import app.ui2.QrErrorDialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class CameraDialogShower extends Lambda implements Function1 {
    public final QrScannerFragment fragment;

    @Override 
    public final Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        // A null argument throws here, before any dialog is created.
        Intrinsics.checkNotNullParameter(exc, "it");
        QrErrorDialog qrErrorDialog = new QrErrorDialog();
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // The dialog goes on the child fragment manager, so it belongs to this fragment; its class
        // name serves as the tag it can be found by.
        qrErrorDialog.show(childFragmentManager, QrErrorDialog.class.getName());

        return Unit.INSTANCE;
    }

    public CameraDialogShower(QrScannerFragment qrScannerFragment) {
        super(1);
        this.fragment = qrScannerFragment;
    }
}
