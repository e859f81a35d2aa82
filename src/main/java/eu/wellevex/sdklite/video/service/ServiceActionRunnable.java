/*
 * Runnable that performs one of two fullscreen-view actions on a VideoIDBaseService, chosen by an
 * integer code fixed at construction, so one class can stand in for both callbacks.
 */
package eu.wellevex.sdklite.video.service;

public final class ServiceActionRunnable implements Runnable {

    public final int kind;

    public final VideoIDBaseService service;

    public ServiceActionRunnable(VideoIDBaseService service, int i) {
        this.kind = i;
        this.service = service;
    }

    public final void run() {
        // Code 0 refreshes the fullscreen view; any other value, not only 1, hides it.
        switch (this.kind) {
            case 0:
                VideoIDBaseService.refreshFullscreenView(this.service);
                return;
            default:
                VideoIDBaseService.hideFullscreenView(this.service);
        }
    }
}
