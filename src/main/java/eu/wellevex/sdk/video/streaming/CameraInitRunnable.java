/*
 * Holds the arguments for renderer setup so that setup can be posted as a Runnable and run later
 * on whichever thread executes it. run forwards every stored value unchanged to the static
 * WebRTCVideoManager.initRenderers, which passes them on to the manager's private setup.
 */
package eu.wellevex.sdk.video.streaming;

import eu.wellevex.sdklite.video.camera.CameraHelper;
import eu.wellevex.sdklite.video.ui.VideoBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;

public final class CameraInitRunnable implements Runnable {

    public final WebRTCVideoManager manager;
    public final VideoBaseActivity activity;
    public final boolean pipEnabled;
    public final CameraHelper.CameraData cameraData;
    /**
     * Declared as a raw List, but the constructor only accepts an ArrayList of
     * PeerConnection.IceServer, so initRenderers receives that element type.
     */
    public final List iceServers;

    public CameraInitRunnable(WebRTCVideoManager manager, VideoBaseActivity activity,
                              boolean pipEnabled, CameraHelper.CameraData cameraData,
                              ArrayList<PeerConnection.IceServer> iceServers) {
        this.manager = manager;
        this.activity = activity;
        this.pipEnabled = pipEnabled;
        this.cameraData = cameraData;
        this.iceServers = iceServers;
    }

    @Override
    public final void run() {
        WebRTCVideoManager.initRenderers(
                manager,
                activity,
                pipEnabled,
                cameraData,
                iceServers
        );
    }
}
