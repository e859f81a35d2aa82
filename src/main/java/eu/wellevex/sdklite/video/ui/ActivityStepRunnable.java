/*
 * Runnable that runs one of two UI steps on a VideoBaseActivity, chosen by an integer code fixed
 * at construction.
 */
package eu.wellevex.sdklite.video.ui;

public final class ActivityStepRunnable implements Runnable {

    public final int kind;
    public final VideoBaseActivity activity;

    public ActivityStepRunnable(VideoBaseActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    public final void run() {
        // Code 0 hides the loader UI; any other value clears the highlights.
        switch (this.kind) {
            case 0:
                VideoBaseActivity.hideLoaderUi(this.activity);
                return;
            default:
                VideoBaseActivity.clearHighLightsUi(this.activity);
        }
    }
}
