/*
 * Maps event names received from the server to enum constants. Constants that carry a dotted wire
 * name are found by exact lookup in a map built once in the static block. For names not in the
 * map, getValue falls back to suffix rules. Any name still unmatched becomes Notification.
 */
package eu.wellevex.sdklite.video.contract.api.stomp;

import java.util.HashMap;
import java.util.Map;

public enum VideoEventType {
    RectDetectionAttempted("RectDetection.Attempted"),
    FaceDetectionAttempted("FaceDetection.Attempted"),
    ScanFrameRequested("ScanFrame.Requested"),

    IceCandidateFound("IceCandidate.Found"),
    SdpAnswerGenerated("SdpAnswer.Generated"),
    RTCConnectionEstablished("RTCConnection.Established"),

    VideoConnected("Video.Connected"),

    VideoIDStarted("VideoID.Started"),
    VideoIDCompleted("VideoID.Completed"),

    VideoScanStarted("VideoScan.Started"),
    VideoScanCompleted("VideoScan.Completed"),

    SmileIDStarted("SmileID.Started"),
    SmileIDCompleted("SmileID.Completed"),

    VideoFailed,
    Scanning,
    Scanned,

    Notification("NotificationEvent.Show"),
    IceServers("IceServer.List"),
    FlashOn("Flash.On"),
    FlashOff("Flash.Off"),
    HighlightShow("Highlight.Show"),
    HighlightClear("Highlight.Clear"),

    StreamStatsStart("StreamStats.Start"),
    StreamStatsStop("StreamStats.Stop"),

    DocumentSideScanned("DocumentSide.Scanned"),

    NONE;

    private static final Map<String, VideoEventType> NAME_TO_VALUE =
            new HashMap<>(VideoEventType.values().length);

    static {
        // The four constants without a name are all stored under the null key, and NONE, put last,
        // wins. As a result getValue(null) returns NONE instead of throwing.
        for (VideoEventType t : VideoEventType.values()) {
            NAME_TO_VALUE.put(t.getName(), t);
        }
    }

    String name;

    VideoEventType() {
    }

    VideoEventType(String name) {
        this.name = name;
    }

    public static VideoEventType getValue(String key) {
        // Exact names win first, then the suffixes in this order: "VideoScan.Failed" is not in the
        // map and ends with ".Failed", so it gives VideoFailed, and "Document.Scanned" gives
        // Scanned.
        if (NAME_TO_VALUE.containsKey(key)) {
            return NAME_TO_VALUE.get(key);
        } else if (key.endsWith("Scanning.Started")) {
            return VideoEventType.Scanning;
        } else if (key.endsWith(".Failed")) {
            return VideoEventType.VideoFailed;
        } else if (key.endsWith("StartScanning")) {
            return VideoEventType.NONE;
        } else if (key.endsWith(".Scanned")) {
            return VideoEventType.Scanned;
        }
        return VideoEventType.Notification;
    }

    public String getName() {
        return name;
    }

}
