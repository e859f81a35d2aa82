/*
 * Runnable that sends control to one of two static fragment calls, chosen by an integer kind, so
 * one class serves both posted tasks.
 */
package eu.wellevex.sdklite.video.ui.fragment;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 dismisses through MediaNotificationFragment$4; any other value starts playback.
        // target must have the type that branch casts to, or run throws ClassCastException.
        switch (kind) {
            case 0:
                MediaNotificationFragment$4.dismissOnError((MediaNotificationFragment$4) target);
                return;
            default:
                MediaNotificationFragment.startVideoPlayback((MediaNotificationFragment) target);
                return;
        }
    }

}
