package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for libwebrtc's PeerConnection. Its offer lists a media line per track added to it
 * (and per kind that the constraints ask to receive), it takes the answer as text, gives a host
 * candidate per media line, and reports ICE as connected once it has the answer and a remote
 * candidate. It sends no media: the frames of its video tracks that pass while it is connected
 * are counted in its stats. Nor does it receive any: while connected, each frame sent brings a
 * blank frame of the same size to the remote video tracks, in place of the other side's camera.
 * Its observer is called on its own signalling thread.
 */
public class PeerConnection {
    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, CLOSED
    }

    public static class IceServer {
        public final String uri;

        /**
         * Username and password are dropped here; libwebrtc's IceServer keeps them for TURN
         * authentication.
         */
        public IceServer(String uri, String username, String password) {
            this.uri = uri;
        }
    }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState newState);

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    private final Observer observer;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });
    private final List<MediaStreamTrack> senders = new ArrayList<>();
    private final List<VideoTrack> remoteVideo = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final String iceUfrag = UUID.randomUUID().toString().substring(0, 4);
    private final String icePwd = UUID.randomUUID().toString().replace("-", "");
    private final int port = 49152 + (int) (Math.random() * 16000);
    private final AtomicLong framesSent = new AtomicLong();
    private final AtomicLong bytesSent = new AtomicLong();
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile IceConnectionState iceState = IceConnectionState.NEW;
    private int remoteCandidates;

    PeerConnection(List<IceServer> iceServers, Observer observer) {
        this.observer = observer;
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        senders.add(track);
        if (track instanceof VideoTrack) {
            ((VideoTrack) track).addSink(frame -> {
                if (iceState == IceConnectionState.CONNECTED) {
                    framesSent.incrementAndGet();
                    int width = frame.getBuffer().getWidth();
                    int height = frame.getBuffer().getHeight();
                    bytesSent.addAndGet(width * height * 3L / 2);
                    for (VideoTrack remote : remoteVideo) {
                        remote.deliver(new VideoFrame(new NV21Buffer(new byte[width * height * 3 / 2], width, height, null), 0, System.nanoTime()));
                    }
                }
            });
        }
        return new RtpSender();
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(() -> {
            if (signalingState == SignalingState.CLOSED) {
                sdpObserver.onCreateFailure("The peer connection is closed.");
                return;
            }
            List<String[]> media = new ArrayList<>();
            for (MediaStreamTrack track : senders) {
                media.add(new String[]{track.kind(), "false".equals(constraint(constraints, track.kind())) ? "sendonly" : "sendrecv"});
            }
            for (String kind : new String[]{MediaStreamTrack.AUDIO_TRACK_KIND, MediaStreamTrack.VIDEO_TRACK_KIND}) {
                if (media.stream().noneMatch(m -> m[0].equals(kind)) && "true".equals(constraint(constraints, kind))) {
                    media.add(new String[]{kind, "recvonly"});
                }
            }
            StringBuilder sdp = new StringBuilder("v=0\r\no=- " + Math.abs(iceUfrag.hashCode()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
            for (int i = 0; i < media.size(); i++) {
                boolean audio = media.get(i)[0].equals(MediaStreamTrack.AUDIO_TRACK_KIND);
                sdp.append("m=").append(media.get(i)[0]).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? "111" : "96").append("\r\n")
                        .append("c=IN IP4 0.0.0.0\r\na=ice-ufrag:").append(iceUfrag).append("\r\na=ice-pwd:").append(icePwd)
                        .append("\r\na=setup:actpass\r\na=mid:").append(i).append("\r\na=").append(media.get(i)[1]).append("\r\n")
                        .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
        });
    }

    private static String constraint(MediaConstraints constraints, String kind) {
        String key = "OfferToReceive" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if (pair.getKey().equals(key)) return pair.getValue();
        }
        return null;
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signalingThread.execute(() -> {
            // Only a local offer in the stable state is taken; libwebrtc also takes a local answer
            // after a remote offer, which this stub rejects.
            if (signalingState != SignalingState.STABLE || sdp.type != SessionDescription.Type.OFFER) {
                sdpObserver.onSetFailure("Failed to set local " + sdp.type + " sdp: Called in wrong state: " + signalingState);
                return;
            }
            localDescription = sdp;
            signalingState = SignalingState.HAVE_LOCAL_OFFER;
            sdpObserver.onSetSuccess();
            // Candidates come at once, one loopback host candidate per mid on one port, with no
            // gathering; libwebrtc gathers them from the network interfaces and ICE servers
            // afterwards.
            List<String> mids = lines(sdp.description, "a=mid:");
            for (int i = 0; i < mids.size(); i++) {
                observer.onIceCandidate(new IceCandidate(mids.get(i), i,
                        "candidate:" + (i + 1) + " 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0 ufrag " + iceUfrag));
            }
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signalingThread.execute(() -> {
            // Only an answer to a local offer is taken; libwebrtc also takes a remote offer in the
            // stable state, which this stub rejects.
            if (signalingState != SignalingState.HAVE_LOCAL_OFFER || sdp.type != SessionDescription.Type.ANSWER) {
                sdpObserver.onSetFailure("Failed to set remote " + sdp.type + " sdp: Called in wrong state: " + signalingState);
                return;
            }
            List<String> offered = lines(localDescription.description, "m=");
            List<String> answered = lines(sdp.description, "m=");
            for (int i = 0; i < Math.max(offered.size(), answered.size()); i++) {
                if (i >= offered.size() || i >= answered.size() || !offered.get(i).split(" ")[0].equals(answered.get(i).split(" ")[0])) {
                    sdpObserver.onSetFailure("Failed to set remote answer sdp: The order of m-lines in answer doesn't match order in offer. Rejecting answer.");
                    return;
                }
            }
            remoteDescription = sdp;
            signalingState = SignalingState.STABLE;
            sdpObserver.onSetSuccess();
            String[] sections = sdp.description.split("\r?\nm=");
            for (int i = 1; i < sections.length; i++) {
                if (sections[i].contains("a=sendrecv") || sections[i].contains("a=sendonly")) {
                    MediaStreamTrack track = sections[i].startsWith(MediaStreamTrack.VIDEO_TRACK_KIND)
                            ? new VideoTrack("remote-video-" + i) : new AudioTrack("remote-audio-" + i);
                    if (track instanceof VideoTrack) remoteVideo.add((VideoTrack) track);
                    observer.onAddTrack(new RtpReceiver(track), new MediaStream[0]);
                }
            }
            connectIfReady();
        });
    }

    private static List<String> lines(String sdp, String prefix) {
        List<String> found = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith(prefix)) found.add(line.substring(prefix.length()));
        }
        return found;
    }

    /** False when there is no remote description yet, or the candidate's media is not in it. */
    public boolean addIceCandidate(IceCandidate candidate) {
        SessionDescription remote = remoteDescription;
        if (remote == null || !lines(remote.description, "a=mid:").contains(candidate.sdpMid)) {
            return false;
        }
        signalingThread.execute(() -> {
            remoteCandidates++;
            connectIfReady();
        });
        return true;
    }

    private void connectIfReady() {
        // No connectivity check is made: ICE goes through CHECKING to CONNECTED as soon as an
        // answer and one remote candidate are in, where libwebrtc checks candidate pairs first.
        if (iceState == IceConnectionState.NEW && remoteDescription != null && remoteCandidates > 0) {
            setIceState(IceConnectionState.CHECKING);
            setIceState(IceConnectionState.CONNECTED);
        }
    }

    private void setIceState(IceConnectionState state) {
        iceState = state;
        observer.onIceConnectionChange(state);
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /**
     * Does nothing and always reports success; libwebrtc applies these limits to its sending
     * bitrate.
     */
    public boolean setBitrate(Integer min, Integer current, Integer max) {
        return true;
    }

    /** One send report per video track: the frames that passed while connected, and their bytes. */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        if (signalingState == SignalingState.CLOSED) return false;
        signalingThread.execute(() -> {
            List<StatsReport> reports = new ArrayList<>();
            for (MediaStreamTrack sender : senders) {
                if (sender instanceof VideoTrack && (track == null || track == sender)) {
                    reports.add(new StatsReport("ssrc_" + sender.id() + "_send", "ssrc", System.currentTimeMillis(), new StatsReport.Value[]{
                            new StatsReport.Value("mediaType", MediaStreamTrack.VIDEO_TRACK_KIND),
                            new StatsReport.Value("framesSent", String.valueOf(framesSent.get())),
                            new StatsReport.Value("bytesSent", String.valueOf(bytesSent.get()))}));
                }
            }
            statsObserver.onComplete(reports.toArray(new StatsReport[0]));
        });
        return true;
    }

    /** Reports the closed state before it returns, as libwebrtc does. */
    public void close() {
        if (signalingState == SignalingState.CLOSED) return;
        signalingState = SignalingState.CLOSED;
        try {
            signalingThread.submit(() -> setIceState(IceConnectionState.CLOSED)).get();
        } catch (InterruptedException | java.util.concurrent.ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    public void dispose() {
        close();
        signalingThread.shutdown();
    }
}
