/*
 * Builds STOMP destination strings for the video session. Fixed destinations are constants. The
 * ack, start, finish and resume destinations are built from VIDEO_PREFIX, a mutable static that
 * updatePrefix sets from the chosen VideoService. Call updatePrefix before these getters: while
 * VIDEO_PREFIX is null, concatenation yields strings such as "nullack".
 */
package eu.wellevex.sdklite.video.contract.api.stomp;

import eu.wellevex.sdklite.video.contract.api.rest.VideoService;

public class VideoDestination {

    public final static String VIDEO_ID_SETTINGS_PREFIX = "videoid";
    public final static String VIDEO_SCAN_SETTINGS_PREFIX = "videoscan";

    public static final String CONTROL = "/videoId.control";
    public static final String VIDEO_EVENT = "/user/videoId.event";
    public static final String VIDEO_ADD_FRAME = "/videoId.frame";
    public static final String ICE_SERVERS = "/iceServer.list";

    private final static String USER_PREFIX = "/user";
    private static final String VIDEO_ID_PREFIX = "/videoId.";
    private static final String VIDEO_SCAN_PREFIX = "/videoScan.";
    private static final String SMILE_ID_PREFIX = "/smileId.";
    private static final String KURENTO_PREFIX = "/conference.";
    public static final String KURENTO_CONNECT = KURENTO_PREFIX + "connectUser";
    public static final String KURENTO_ADD_ICE_CANDIDATE = KURENTO_PREFIX + "addIceCandidate";

    /**
     * Shared by every caller, so one updatePrefix call changes the destinations that all four
     * getters return.
     */
    public static String VIDEO_PREFIX;

    public static String getVideoAck() {
        return VIDEO_PREFIX + "ack";
    }

    public static String getVideoStart() {
        // With VIDEO_SCAN selected this gives "/videoScan.startScanning".
        return VIDEO_PREFIX + "startScanning";
    }

    public static String getVideoFinish() {
        return VIDEO_PREFIX + "stopScanning";
    }

    public static String getVideoResume() {
        return VIDEO_PREFIX + "resume";
    }

    public static void updatePrefix(VideoService videoService) {
        // A value not matched by these cases leaves VIDEO_PREFIX unchanged, and a null argument
        // throws NullPointerException at the switch.
        switch (videoService) {
            case VIDEO_ID:
                VIDEO_PREFIX = VIDEO_ID_PREFIX;
                break;
            case VIDEO_SCAN:
                VIDEO_PREFIX = VIDEO_SCAN_PREFIX;
                break;
            case SMILE_ID:
                VIDEO_PREFIX = SMILE_ID_PREFIX;
                break;
        }
    }
}
