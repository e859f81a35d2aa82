/*
 * Shared Runnable, posted with a delay by NoServiceDialogHandler, that posts false to the tracked
 * dialog's visibility and does nothing if no dialog is tracked.
 */
package app.errordialog;

public final class NoServiceDialogDismisser implements Runnable {
    public static final NoServiceDialogDismisser instance = new NoServiceDialogDismisser();

    @Override
    public final void run() {
        final ErrorDialogFragment noServiceDialogFragment = NoServiceDialogHandler.dialogFragment;
        if (noServiceDialogFragment != null) {
            ((NoServiceDialogViewModel) noServiceDialogFragment.viewModel.getValue()).visibility.postValue(Boolean.FALSE);
        }
    }
}
