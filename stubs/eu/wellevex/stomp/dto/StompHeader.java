package eu.wellevex.stomp.dto;

/**
 * Stand-in for the video SDK's STOMP client library (not published): one frame header.
 */
public class StompHeader {
    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
