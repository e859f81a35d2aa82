/*
 * Runs one WebRTC call for a video activity. The constructor builds call parameters from the
 * camera data, creates the peer connection client, converts the ICE server info, then posts
 * renderer setup to the UI thread. Setup routes local and remote frames through proxy renderers
 * into the fullscreen view and an optional picture-in-picture view, picks a capturer and opens the
 * peer connection. Signaling goes over the WebSocket client: local SDP and ICE candidates are sent
 * out, and remote answers and candidates are fed back in. Errors and stopping capture release the
 * client and views, and startCall and the stats methods then dereference the null client.
 */
package eu.wellevex.sdk.video.streaming;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import eu.wellevex.sdk.video.model.DataKurentoStats;
import eu.wellevex.sdk.video.model.IceCandidateRequest;
import eu.wellevex.sdk.video.model.NativeCamera;
import eu.wellevex.sdk.video.model.StatsMapper;
import eu.wellevex.sdk.video.model.VideoIdEvent;
import eu.wellevex.sdk.video.streaming.utils.PeerConnectionEvents;
import eu.wellevex.sdk.video.streaming.utils.PeerConnectionParameters;
import eu.wellevex.sdklite.video.camera.CameraHelper;
import eu.wellevex.sdklite.video.contract.control.Messages;
import eu.wellevex.sdklite.video.contract.dto.domain.Protocol;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceCandidate;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceServerInfo;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.ConnectUserRequest;
import eu.wellevex.sdklite.video.domain.model.ReportError;
import eu.wellevex.sdklite.video.lite.IVideoManager;
import eu.wellevex.sdklite.video.network.WebSocketClient;
import eu.wellevex.sdklite.video.ui.VideoBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CustomCamera1CapturerKotlinBridge;
import org.webrtc.CustomCamera1Enumerator;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

public class WebRTCVideoManager implements PeerConnectionEvents, IVideoManager {
    private static final String TAG = WebRTCVideoManager.class.getName();

    /**
     * Codec names passed into PeerConnectionParameters.
     */
    private final static String VIDEO_FORMAT = "VP8";
    private final static String AUDIO_FORMAT = "OPUS";

    private final WebSocketClient wsClient;
    private final VideoBaseActivity activity;
    private CustomCamera1CapturerKotlinBridge videoCapturer;

    private PeerConnectionParameters peerConnectionParameters;

    private WebRTCPeerConnectionClient peerConnectionClient;

    /**
     * Each proxy is created once and added to its sink list below. setupRenderers later points it
     * at a real view, and disconnect detaches it before the views are released.
     */
    private ProxyRenderer remoteProxyRenderer = new ProxyRenderer();
    private final List<VideoSink> remoteRenderers =  new ArrayList<VideoSink>();

    private ProxyRenderer localProxyRenderer = new ProxyRenderer();
    private final List<VideoSink> localRenderers = new ArrayList<VideoSink>();

    /**
     * A single EGL context shared by the client and both renderers' init calls. It is released
     * only in destroy, after the views.
     */
    protected EglBase rootEglBase;
    protected SurfaceViewRenderer fullscreenRenderer;
    private SurfaceViewRenderer pipRenderer = null;
    /**
     * Static, so every instance shares it: each constructor resets it, and the first fullscreen
     * frame of any instance sets it.
     */
    private static boolean isWebRTCInit = false;
    /**
     * Mirroring state for the fullscreen view. It starts true for the front camera and is flipped
     * by each switchCamera.
     */
    private boolean isSwappedFeeds;
    private StatsMapper statsMapper = new StatsMapper();

    public WebRTCVideoManager(VideoBaseActivity videoBaseActivity,
                              List<IceServerInfo> iceServersInfo,
                              WebSocketClient wsClient, CameraHelper.CameraData cameraData,
                              boolean enablePip, boolean withVideo) {

        isWebRTCInit = false;
        activity = videoBaseActivity;
        this.wsClient = wsClient;

        /*
        *
        * Root - Renderers
        * fullscreenRenderer
        * pipRenderer
        *
        */

        rootEglBase =EglBase.create();
        // If the activity's view is null, setupRenderers reports a [RENDERER] error instead of
        // initializing anything.
        fullscreenRenderer = (SurfaceViewRenderer) activity.getFullVideo();

        // Each sink list holds only its proxy. The peer connection receives these lists, so
        // retargeting a proxy changes where frames go without rebuilding the connection.
        localRenderers.add(localProxyRenderer);
        remoteRenderers.add(remoteProxyRenderer);

        peerConnectionParameters = new PeerConnectionParameters(
                    true, false,
                    cameraData.getPreviewSizeSafe().width,
                    cameraData.getPreviewSizeSafe().height,
                    0,
                    cameraData.getOutputSize().getWidth(),
                    cameraData.getOutputSize().getHeight(),
                    15,
                    0,
                    VIDEO_FORMAT,
                    AUDIO_FORMAT,
                    withVideo
        );

        peerConnectionClient =
                new WebRTCPeerConnectionClient(
                        activity.getApplicationContext(),
                        rootEglBase,
                        peerConnectionParameters,
                        this,
                        cameraData.getSide()
                );

        // Each IceServerInfo becomes an IceServer with its url, username and password. An empty
        // input yields an empty list.
        ArrayList<PeerConnection.IceServer> iceServerList = new ArrayList<>();

        for (IceServerInfo iceServerInfo : iceServersInfo) {
            iceServerList.add(new PeerConnection.IceServer(
                    iceServerInfo.getUrl(),
                    iceServerInfo.getUsername(),
                    iceServerInfo.getPassword()
            ));
        }

        isSwappedFeeds = cameraData.getSide() == CameraHelper.Side.FRONT;

        // View setup must run on the UI thread. Until this posted task runs, videoCapturer and
        // pipRenderer stay null and the peer connection has not been created.
        activity.runOnUiThread(new CameraInitRunnable(this, activity, enablePip, cameraData, iceServerList));
    }

    /**
     * Full teardown: detach the proxies, close the client, then release both views. Each field is
     * nulled, so a repeated call skips the finished steps, and the manager cannot be set up again
     * afterwards.
     */
    private void disconnect() {
        if (remoteProxyRenderer != null) {
            remoteProxyRenderer.setTarget(null);
            remoteProxyRenderer = null;
        }
        if (localProxyRenderer != null) {
            localProxyRenderer.setTarget(null);
            localProxyRenderer = null;
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }

        if (pipRenderer != null) {
            pipRenderer.release();
            pipRenderer = null;
        }
        if (fullscreenRenderer != null) {
            fullscreenRenderer.release();
            fullscreenRenderer = null;
        }
    }

    /**
     * Partial teardown used on peer errors. It detaches only the remote proxy, calls closeLocal
     * and releases the pip view. The client, the local proxy and the fullscreen view are kept.
     */
    private void disconnectLocal() {
        if (remoteProxyRenderer != null) {
            remoteProxyRenderer.setTarget(null);
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.closeLocal();
        }

        if (pipRenderer != null) {
            pipRenderer.release();
            pipRenderer = null;
        }
    }

    /**
     * disconnect runs first so the views are released before the EGL context they were initialised
     * with. A RuntimeException from releasing the context is swallowed, so destroy always returns
     * normally.
     */
    private void destroy() {
        disconnect();
        try {
            rootEglBase.release();
        } catch (RuntimeException exception) {
            //never mind
        }
    }

    @Override
    public void setCaptureRunning(boolean capturing) {
        // Only false triggers teardown; true does nothing and does not restart anything.
        if (!capturing) {
            destroy();
        }
    }

    @Override
    public void onPeerConnectionError(String error) {
        Log.e(TAG, "PeerConnectionError: " + error);

        // The [PEER], [ICE] and [RENDERER] suffixes tell which path reported the same
        // WEB_RTC_NOT_AVAILABLE error.
        final String errorMsg = Messages.getErrorMessage("RTCConnection.Error") +"[PEER]";

        disconnectLocal();

        activity.onError(ReportError.WEB_RTC_NOT_AVAILABLE.getError(), errorMsg);
    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
        // Each stats batch is mapped and sent to /videoId.control as a Stream.Stats event, stamped
        // with the current time.
        wsClient.send("/videoId.control", new VideoIdEvent(0, "Stream.Stats",
                System.currentTimeMillis(), new DataKurentoStats(Protocol.WebRTC, statsMapper.map(reports))));
    }

    @Override
    public void onIceDisconnected() {
        // Unlike a peer error, losing ICE tears everything down, including the fullscreen view.
        disconnect();

        final String errorMsg = Messages.getErrorMessage("RTCConnection.Error") +"[ICE]";

        activity.onError(ReportError.WEB_RTC_NOT_AVAILABLE.getError(), errorMsg);
    }

    @Override
    public void startCall() {
        // Requires the client, so it must not be called after disconnect.
        peerConnectionClient.createOffer();
    }

    @Override
    public void switchCamera(Runnable switchCompleteCallback) {
        // After a full disconnect the client is null and this does nothing. Otherwise the mirror
        // flag is toggled before the switch is requested, whatever the switch's outcome.
        if (peerConnectionClient != null) {
            isSwappedFeeds = !isSwappedFeeds;
            fullscreenRenderer.setMirror(isSwappedFeeds);

            peerConnectionClient.switchCamera(switchCompleteCallback);
        }
    }

    public NativeCamera getCamera() {
        // Null until setupRenderers has run, and it stays null when video is disabled.
        if (videoCapturer == null) {
            return null;
        }

        return videoCapturer.getCamera();
    }

    public CustomCamera1CapturerKotlinBridge getVideoCapturer() {
        return videoCapturer;
    }

    /**
     * Scans the Camera1 device names in order and stops at the first camera whose facing matches
     * side. For example, BACK with devices [front, back] picks the second. It returns null when
     * nothing matches or there are no devices. setupRenderers casts the result to
     * CustomCamera1CapturerKotlinBridge.
     */
    private VideoCapturer getVideoCapturer(CameraHelper.Side side) {
        CameraEnumerator enumerator = new CustomCamera1Enumerator(false);
        final String[] deviceNames = enumerator.getDeviceNames();

        CameraVideoCapturer videoCapturer = null;
        for (int i = 0; videoCapturer == null && i < deviceNames.length; ++i) {
            if (enumerator.isFrontFacing(deviceNames[i]) && side == CameraHelper.Side.FRONT) {
                videoCapturer = enumerator.createCapturer(deviceNames[i], null);
            } else if (enumerator.isBackFacing(deviceNames[i]) && side == CameraHelper.Side.BACK) {
                videoCapturer = enumerator.createCapturer(deviceNames[i], null);
            }
        }

        return videoCapturer;
    }

    @Override
    public void onIceCandidate(final org.webrtc.IceCandidate candidate) {
        // Every locally gathered candidate is sent to /conference.addIceCandidate.
        wsClient.send("/conference.addIceCandidate",
                new IceCandidateRequest(candidate)
        );
    }

    @Override
    public void onRemoteDescription(final String sdp) {
        // SDP arriving before setup or after disconnect is logged and dropped.
        if (peerConnectionClient == null) {
            Log.e(TAG, "Received remote SDP for non-initilized peer connection.");
            return;
        }

        // Remote SDP is always wrapped as an ANSWER, matching the offer this side sends from
        // startCall.
        peerConnectionClient.setRemoteDescription(
                new SessionDescription(
                        SessionDescription.Type.ANSWER,
                        sdp
                )
        );
    }

    @Override
    public void onRemoteIceCandidate(final IceCandidate candidate) {
        if (peerConnectionClient == null) {
            Log.e(TAG, "Received ICE candidate for a non-initialized peer connection.");
            return;
        }
        // Copies the mid, line index and candidate string from the signaling event into a WebRTC
        // candidate.
        peerConnectionClient.addRemoteIceCandidate(new org.webrtc.IceCandidate(candidate.getSdpMid(),
                candidate.getSdpMLineIndex(), candidate.getCandidate()));
    }

    @Override
    public void onLocalDescription(SessionDescription sdp) {
        // The local SDP goes out as a connectUser request. The bitrate cap is then applied only
        // when it is positive, so 0 leaves the default.
        wsClient.send("/conference.connectUser",
                new ConnectUserRequest(sdp.description)
        );

        if (peerConnectionParameters.videoMaxBitrate > 0) {
            peerConnectionClient.setVideoMaxBitrate(peerConnectionParameters.videoMaxBitrate);
        }
    }

    /**
     * Static entry point used by CameraInitRunnable, so setup runs inside the task posted to the
     * UI thread.
     */
    public static void initRenderers(WebRTCVideoManager manager, VideoBaseActivity videoBaseActivity,
                                     boolean enablePip, CameraHelper.CameraData cameraData,
                                     List<PeerConnection.IceServer> iceServers) {
        manager.setupRenderers(videoBaseActivity, enablePip, cameraData, iceServers);
    }

    @Override
    public void disableStatsEvent() {
        peerConnectionClient.disableStatsEvent();
    }

    @Override
    public void enableStatsEvents(long pollingInterval) {
        peerConnectionClient.enableStatsEvents(pollingInterval);
    }

    private void setupRenderers(final VideoBaseActivity activity, final boolean enablePip,
                                final CameraHelper.CameraData cameraData,
                                final List<PeerConnection.IceServer> iceServers) {

        // With no fullscreen view, only the [RENDERER] error is reported, and no factory or peer
        // connection is created.
        if (fullscreenRenderer != null) {
            fullscreenRenderer.init(rootEglBase.getEglBaseContext(), new RendererCommon.RendererEvents() {
                @Override
                public void onFirstFrameRendered() {
                    // The first fullscreen frame marks WebRTC as initialised. The view changes are
                    // posted to the UI thread, and the null check covers a view released by
                    // disconnect in the meantime.
                    isWebRTCInit = true;
                    activity.runOnUiThread(() -> {
                        if (fullscreenRenderer != null) {
                            fullscreenRenderer.setVisibility(View.VISIBLE);
                        }
                        activity.fadeInAnimation(null);
                    });
                }

                @Override
                public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                    // never mind
                }
            });
            fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            fullscreenRenderer.setEnableHardwareScaler(true);
            fullscreenRenderer.setMirror(isSwappedFeeds);
            fullscreenRenderer.setBackgroundColor(Color.TRANSPARENT);

            if (enablePip) {

                pipRenderer = (SurfaceViewRenderer) activity.getPipVideo();
                pipRenderer.init(rootEglBase.getEglBaseContext(),
                        new RendererCommon.RendererEvents() {
                    @Override
                    public void onFirstFrameRendered() {
                        activity.runOnUiThread(() -> {
                            if (pipRenderer != null) {
                                pipRenderer.setVisibility(View.VISIBLE);
                            }
                        });
                        // onAgentConnected is called directly from this callback, not inside the
                        // posted UI task.
                        activity.onAgentConnected();
                    }

                    @Override
                    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {

                    }
                });

                pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                pipRenderer.setZOrderMediaOverlay(true);
                pipRenderer.setEnableHardwareScaler(true);
                pipRenderer.setMirror(false);

                // With pip, local frames fill the fullscreen view and remote frames go to pip.
                // Without pip, the remote proxy keeps no target.
                localProxyRenderer.setTarget(fullscreenRenderer);
                remoteProxyRenderer.setTarget(pipRenderer);

            } else {
                localProxyRenderer.setTarget(fullscreenRenderer);
            }

            // The factory is created before the connection below, and that order is kept.
            peerConnectionClient.createPeerConnectionFactory(null);

            // A capturer is looked up only when video is enabled; otherwise null is passed to
            // createPeerConnection.
            if (peerConnectionParameters.videoCallEnabled) {
                videoCapturer = (CustomCamera1CapturerKotlinBridge) getVideoCapturer(cameraData.getSide());
            }

            peerConnectionClient.createPeerConnection(localRenderers, remoteRenderers,
                    videoCapturer, iceServers);
        } else {
            activity.onError(ReportError.WEB_RTC_NOT_AVAILABLE.getError(),
                    Messages.getErrorMessage("RTCConnection.Error") +"[RENDERER]");
        }
    }

    public SurfaceViewRenderer getFullscreenRenderer() {
        return fullscreenRenderer;
    }

    public WebRTCPeerConnectionClient getPeerConnectionClient() {
        return peerConnectionClient;
    }

    public EglBase getRootEglBase() {
        return rootEglBase;
    }
}
