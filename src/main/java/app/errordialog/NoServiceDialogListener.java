/*
 * Carries dialog events back to the coroutine waiting in
 * NoServiceDialogHandler.awaitNoInternetDialog, resuming it with true once the dialog is shown and
 * false once it is dismissed, and keeps the shared static dialog state in step.
 */
package app.errordialog;

import androidx.fragment.app.DialogFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class NoServiceDialogListener implements ErrorDialogListener {
    public NoServiceDialogListener(SafeContinuation safeContinuation, NoServiceDialogHandler handler) {
        this.safeContinuation = safeContinuation;
        this.handler = handler;
    }

    @Override
    public final void onDismissed() {
        // The waiter is resumed first; clearing both statics afterwards lets the next
        // awaitNoInternetDialog call show a new dialog.
        this.safeContinuation.resumeWith(Boolean.FALSE);
        handler.getClass();
        final androidx.fragment.app.DialogFragment noServiceDialogFragment = NoServiceDialogHandler.dialogFragment;
        if (noServiceDialogFragment != null) {
            noServiceDialogFragment.dismissAllowingStateLoss();
        }
        NoServiceDialogHandler.dialogFragment = null;
        NoServiceDialogHandler.lastShownAt = 0L;
    }

    @Override
    public final void onShown() {
        final ErrorDialogFragment noServiceDialogFragment = NoServiceDialogHandler.dialogFragment;
        if (noServiceDialogFragment != null) {
            ((NoServiceDialogViewModel) noServiceDialogFragment.viewModel.getValue()).visibility.postValue(Boolean.TRUE);
        }
        // Recording the show time before resuming lets the handler's 750 ms minimum display check
        // measure from this moment.
        NoServiceDialogHandler.lastShownAt = System.currentTimeMillis();
        this.safeContinuation.resumeWith(Boolean.TRUE);
    }

    public final Continuation<Boolean> safeContinuation;
    public final NoServiceDialogHandler handler;
}
