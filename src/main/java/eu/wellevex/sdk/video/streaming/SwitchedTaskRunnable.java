/*
 * Runnable that dispatches on kind to one of three static calls, casting target to each call's
 * type. 0 runs the client's runClientTask, 1 fades in the activity UI, and every other value hands
 * target to ExecutorTasks.runOnExecutor.
 */
package eu.wellevex.sdk.video.streaming;

import eu.wellevex.sdklite.video.ui.VideoBaseActivity;

import java.util.concurrent.ScheduledExecutorService;

import scheduling.ExecutorTasks;

public final class SwitchedTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchedTaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            WebRTCPeerConnectionClient.runClientTask((WebRTCPeerConnectionClient) this.target);
        } else if (kind != 1) {
            ExecutorTasks.runOnExecutor((ScheduledExecutorService) this.target);
        } else {
            VideoBaseActivity.fadeInUi((VideoBaseActivity) this.target);
        }
    }
}
