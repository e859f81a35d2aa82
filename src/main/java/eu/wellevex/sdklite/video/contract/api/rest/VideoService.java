package eu.wellevex.sdklite.video.contract.api.rest;

/**
 * The kind of session; its name goes to the backend in the STOMP header videoType.
 */
public enum VideoService {
    VIDEO_ID("VideoID"),
    VIDEO_SCAN("VideoScan"),
    SMILE_ID("SmileID");

    private final String name;

    VideoService(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
