/*
 * Runs one outgoing WebRTC call. It builds a factory, then a connection carrying a local camera
 * video track and a microphone track, creates the offer, sets it locally and hands it to the
 * events, and then takes the remote answer and candidates. Every public method only queues work on
 * a single-thread executor, so calls take effect in the order made. WebRTC's callbacks arrive
 * through PCObserver and SDPObserver and hop back onto that executor. The first error is latched
 * and stops most later work.
 */
package eu.wellevex.sdk.video.streaming;

import android.content.Context;
import android.util.Log;

import eu.wellevex.sdk.video.streaming.utils.PeerConnectionEvents;
import eu.wellevex.sdk.video.streaming.utils.PeerConnectionParameters;
import eu.wellevex.sdklite.video.camera.CameraHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.webrtc.AudioSource;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * The peer connection of a call: the camera's video and the microphone go out, the remote video
 * goes to the remote sinks. Every call runs on one executor, in the order made.
 */
public class WebRTCPeerConnectionClient {
    private static final String TAG = WebRTCPeerConnectionClient.class.getName();
    private static final String VIDEO_TRACK_ID = "ARDAMSv0";
    private static final String AUDIO_TRACK_ID = "ARDAMSa0";
    private static final String STREAM_ID = "ARDAMS";

    /**
     * A single worker thread that runs tasks first in, first out. The connection and its sources
     * are only touched from its tasks, and the stats timer runs on it too.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Context appContext;
    private final EglBase rootEglBase;
    private final PeerConnectionParameters peerConnectionParameters;
    private final PeerConnectionEvents events;
    private final PCObserver pcObserver = new PCObserver();
    private final SDPObserver sdpObserver = new SDPObserver();
    /**
     * Filled in createPeerConnection and used for every offer, so an offer always asks to receive
     * audio, and asks for video only when video calls are enabled.
     */
    private final MediaConstraints sdpMediaConstraints = new MediaConstraints();

    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private SurfaceTextureHelper surfaceTextureHelper;
    private VideoSource videoSource;
    private VideoCapturer videoCapturer;
    private AudioSource audioSource;
    private List<VideoSink> remoteSinks;
    /**
     * Holds the offer once it is created; a second creation is reported as an error instead of
     * replacing it.
     */
    private SessionDescription localSdp;
    /**
     * Non-null while the answer is still awaited. Remote candidates gather here, are added in one
     * pass once the answer is set, and then the queue becomes null for good.
     */
    private List<IceCandidate> queuedRemoteCandidates;
    private ScheduledFuture<?> statsFuture;
    /**
     * Set by the first reported error and never reset; the tasks that check it then do nothing.
     */
    private boolean isError;

    public WebRTCPeerConnectionClient(Context appContext, EglBase rootEglBase,
                                      PeerConnectionParameters peerConnectionParameters,
                                      PeerConnectionEvents events, CameraHelper.Side side) {
        this.appContext = appContext;
        this.rootEglBase = rootEglBase;
        this.peerConnectionParameters = peerConnectionParameters;
        this.events = events;
    }

    public void createPeerConnectionFactory(PeerConnectionFactory.Options options) {
        executor.execute(() -> {
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(appContext)
                    .createInitializationOptions());
            factory = PeerConnectionFactory.builder().setOptions(options).createPeerConnectionFactory();
        });
    }

    /**
     * The factory must exist first. Calling createPeerConnectionFactory before this method is
     * enough, even if its task has not run yet, because the executor runs the two tasks in that
     * order.
     */
    public void createPeerConnection(List<VideoSink> localSinks, List<VideoSink> remoteSinks,
                                     VideoCapturer videoCapturer, List<PeerConnection.IceServer> iceServers) {
        this.videoCapturer = videoCapturer;
        this.remoteSinks = remoteSinks;
        executor.execute(() -> {
            sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                    "OfferToReceiveVideo", String.valueOf(peerConnectionParameters.videoCallEnabled)));
            // A fresh queue means that remote candidates arriving between now and the setting of
            // the answer wait here instead of going to a connection with no remote description.
            queuedRemoteCandidates = new ArrayList<>();
            peerConnection = factory.createPeerConnection(iceServers, pcObserver);
            List<String> streamIds = Collections.singletonList(STREAM_ID);
            if (peerConnectionParameters.videoCallEnabled && videoCapturer != null) {
                peerConnection.addTrack(createVideoTrack(videoCapturer, localSinks), streamIds);
            }
            audioSource = factory.createAudioSource(new MediaConstraints());
            peerConnection.addTrack(factory.createAudioTrack(AUDIO_TRACK_ID, audioSource), streamIds);
        });
    }

    private VideoTrack createVideoTrack(VideoCapturer capturer, List<VideoSink> localSinks) {
        // The capturer delivers its frames through this helper, on a thread named CaptureThread,
        // within the shared EGL context.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", rootEglBase.getEglBaseContext());
        videoSource = factory.createVideoSource(capturer.isScreencast());
        capturer.initialize(surfaceTextureHelper, appContext, videoSource.getCapturerObserver());
        capturer.startCapture(peerConnectionParameters.captureWidth, peerConnectionParameters.captureHeight,
                peerConnectionParameters.videoFps);
        VideoTrack localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
        localVideoTrack.setEnabled(true);
        for (VideoSink sink : localSinks) {
            localVideoTrack.addSink(sink);
        }
        return localVideoTrack;
    }

    public void createOffer() {
        executor.execute(new SdpTaskRunnable(1, this));
    }

    /** The offer task: this side offers the call. */
    public static void runPeerTask(WebRTCPeerConnectionClient client) {
        // The result arrives later, in SDPObserver.onCreateSuccess or onCreateFailure.
        if (client.peerConnection != null && !client.isError) {
            client.peerConnection.createOffer(client.sdpObserver, client.sdpMediaConstraints);
        }
    }

    public void setRemoteDescription(SessionDescription sdp) {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                peerConnection.setRemoteDescription(sdpObserver, sdp);
            }
        });
    }

    /** Candidates that come before the answer wait until it is set. */
    public void addRemoteIceCandidate(IceCandidate candidate) {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // Before the answer is set, the candidate is queued; after drainCandidates has
                // run, it goes straight to the connection. If createPeerConnection has not run
                // yet, peerConnection is null and the candidate is dropped.
                if (queuedRemoteCandidates != null) {
                    queuedRemoteCandidates.add(candidate);
                } else {
                    peerConnection.addIceCandidate(candidate);
                }
            }
        });
    }

    private void drainCandidates() {
        if (queuedRemoteCandidates != null) {
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            // Nulling the queue switches addRemoteIceCandidate to adding candidates directly. For
            // example, three candidates that came before the answer are added here in arrival
            // order, and a fourth goes straight in.
            queuedRemoteCandidates = null;
        }
    }

    public void setVideoMaxBitrate(Integer maxBitrateKbps) {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // Converts kbps to bps, so 500 becomes 500000; the minimum and start rates stay
                // unset. The argument must be non-null and at most 2147483, or the int product
                // overflows.
                peerConnection.setBitrate(null, null, maxBitrateKbps * 1000);
            }
        });
    }

    public void switchCamera(Runnable onSwitched) {
        executor.execute(() -> {
            // If the capturer is not a camera, video is off or an error has been reported, nothing
            // happens and onSwitched never runs.
            if (videoCapturer instanceof CameraVideoCapturer && peerConnectionParameters.videoCallEnabled && !isError) {
                ((CameraVideoCapturer) videoCapturer).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                    @Override
                    public void onCameraSwitchDone(boolean isFrontCamera) {
                        onSwitched.run();
                    }

                    @Override
                    public void onCameraSwitchError(String errorDescription) {
                        reportError("Camera switch error: " + errorDescription);
                    }
                });
            }
        });
    }

    public void enableStatsEvents(long periodMs) {
        try {
            // The first run is immediate, and later runs follow every periodMs on the same
            // executor, behind any queued work. A period of zero or less makes scheduleAtFixedRate
            // throw, and that exception is not caught; a rejection after shutdown is only logged.
            statsFuture = executor.scheduleAtFixedRate(new SwitchedTaskRunnable(0, this), 0, periodMs, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "Can not schedule statistics timer", e);
        }
    }

    public void disableStatsEvent() {
        if (statsFuture != null) {
            // Passing false lets a run already in progress finish; the future stays set, so
            // calling this again does nothing new.
            statsFuture.cancel(false);
        }
    }

    /** The stats task: the connection's reports go to the events. */
    public static void runClientTask(WebRTCPeerConnectionClient client) {
        // The reports reach events.onPeerConnectionStatsReady asynchronously; a false return is
        // only logged.
        if (client.peerConnection != null && !client.isError
                && !client.peerConnection.getStats(client.events::onPeerConnectionStatsReady, null)) {
            Log.e(TAG, "getStats() returns false!");
        }
    }

    /** Closes the call and then ends the executor. */
    public void close() {
        closeLocal();
        // Queued after closeLocal's disposal task, so it runs only once everything has been
        // disposed.
        executor.execute(new SwitchedTaskRunnable(2, executor));
    }

    /** Closes the call; the client keeps its executor. */
    public void closeLocal() {
        // The order matters: stats stop first, the connection goes before the sources it uses, the
        // capturer stops before it is disposed, and the factory goes last because the other
        // objects were made from it. Each field is nulled, so later tasks skip and a second call
        // disposes nothing twice.
        executor.execute(() -> {
            disableStatsEvent();
            if (peerConnection != null) {
                peerConnection.dispose();
                peerConnection = null;
            }
            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }
            if (videoCapturer != null) {
                try {
                    videoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                videoCapturer.dispose();
                videoCapturer = null;
            }
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
            if (factory != null) {
                factory.dispose();
                factory = null;
            }
        });
    }

    private void reportError(String errorMessage) {
        Log.e(TAG, "Peerconnection error: " + errorMessage);
        // The log line is written at once on the calling thread. The event and the latch are
        // handled on the executor, so only the first of several errors reaches the events.
        executor.execute(() -> {
            if (!isError) {
                events.onPeerConnectionError(errorMessage);
                isError = true;
            }
        });
    }

    /** Sets the offer made as the local description. */
    public static void handleSessionDescription(WebRTCPeerConnectionClient client, SessionDescription sdp) {
        // A successful set calls SDPObserver.onSetSuccess, which passes the offer on to the
        // events.
        if (client.peerConnection != null && !client.isError) {
            client.peerConnection.setLocalDescription(client.sdpObserver, sdp);
        }
    }

    /**
     * The connection's events: local candidates go to the events; a lost or failed ICE connection
     * ends the call; a remote video track shows in the remote sinks.
     */
    public class PCObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            executor.execute(() -> events.onIceCandidate(candidate));
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            executor.execute(new PeerEventRunnable(0, this, newState));
        }

        public static void handleIceConnectionState(PCObserver observer, PeerConnection.IceConnectionState newState) {
            Log.d(TAG, "IceConnectionState: " + newState);
            // A disconnect is only passed on and latches nothing. A failure goes through
            // reportError and stops the call's work. Other states are only logged.
            if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                observer.onDisconnected();
            } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                observer.onFailed();
            }
        }

        private void onDisconnected() {
            events.onIceDisconnected();
        }

        private void onFailed() {
            reportError("ICE connection failed.");
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            if (receiver.track() instanceof VideoTrack) {
                VideoTrack remoteVideoTrack = (VideoTrack) receiver.track();
                executor.execute(() -> {
                    remoteVideoTrack.setEnabled(true);
                    for (VideoSink sink : remoteSinks) {
                        remoteVideoTrack.addSink(sink);
                    }
                });
            }
        }
    }

    /**
     * The offer's outcome: once made it is set as the local description, and once set it goes to
     * the events; once the answer is set, the candidates that waited for it are added.
     */
    public class SDPObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            if (localSdp != null) {
                reportError("Multiple SDP create.");
                return;
            }
            localSdp = sdp;
            executor.execute(new PeerEventRunnable(1, WebRTCPeerConnectionClient.this, sdp));
        }

        @Override
        public void onSetSuccess() {
            // Fires both after the local offer is set and after the remote answer is set; onSet
            // tells the two cases apart.
            executor.execute(new SdpTaskRunnable(0, this));
        }

        public static void runSdpTask(SDPObserver observer) {
            observer.onSet();
        }

        private void onSet() {
            if (peerConnection == null || isError) {
                return;
            }
            // If there is no remote description yet, the local offer was just set, so it goes to
            // the events to be sent. Otherwise the answer was just set, and the waiting candidates
            // are added.
            if (peerConnection.getRemoteDescription() == null) {
                events.onLocalDescription(localSdp);
            } else {
                drainCandidates();
            }
        }

        @Override
        public void onCreateFailure(String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }
}
