/*
 * Runnable that runs one of two UI actions on a VideoBaseActivity, chosen by an integer code fixed
 * at construction.
 */
package eu.wellevex.sdklite.video.ui;

public final class ActivityActionRunnable implements Runnable {

    public final int kind;
    public final VideoBaseActivity activity;

    public ActivityActionRunnable(VideoBaseActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    public final void run() {
        // Code 0 hides the notification UI; any other value shows the loader.
        switch (this.kind) {
            case 0:
                VideoBaseActivity.hideNotificationUi(this.activity);
                return;
            default:
                VideoBaseActivity.showLoaderUi(this.activity);
        }
    }
}
