/*
 * Contract for showing the service error dialog, awaiting the no-internet dialog's outcome, and
 * exiting the app.
 */
package app.errordialog;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface NoServiceDialogController {

    void showNoServiceDialog();

    Unit exitApp();
    Object awaitNoInternetDialog(boolean cancellable, Continuation<? super Boolean> continuation);

}
