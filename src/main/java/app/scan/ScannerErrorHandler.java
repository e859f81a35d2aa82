/*
 * One-argument callback that, for any exception passed to it, shows the no-service dialog through
 * the scanner fragment's scanHandler.
 */
package app.scan;

import app.errordialog.NoServiceDialogController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ScannerErrorHandler extends Lambda implements Function1 {
    public final QrScannerFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        Intrinsics.checkNotNullParameter(exc, "it");
        NoServiceDialogController noServiceDialogController = this.fragment.scanHandler;
        // scanHandler is assigned from outside; if it is still null, this throws an
        // uninitialized-property exception whose message names noServiceHandler.
        if (noServiceDialogController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noServiceHandler");
            // Never reached, since the call above always throws.
            throw null;
        }
        noServiceDialogController.showNoServiceDialog();

        return Unit.INSTANCE;
    }

    public ScannerErrorHandler(QrScannerFragment qrScannerFragment) {
        super(1);
        this.fragment = qrScannerFragment;
    }
}
