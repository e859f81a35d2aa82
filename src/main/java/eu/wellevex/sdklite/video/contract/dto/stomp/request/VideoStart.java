/*
 * Request payload for starting a video session over STOMP. Lombok generates accessors, equality
 * and an all-args constructor for the mutable outer class, while the nested classes are immutable
 * values describing the client environment and its capabilities.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request;

import eu.wellevex.sdklite.video.contract.dto.domain.Protocol;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.stats.StreamProtocolsCapabilities;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Value;

@Data
@AllArgsConstructor
public class VideoStart {
    private Integer idType;
    private int width;
    private int height;
    /**
     * Because this field is final and initialised, Lombok gives it no setter and leaves it out of
     * the constructor, so fps is always 7.
     */
    private final int fps = 7;
    private boolean faceRotated;
    private Protocol protocol;
    private UserEnvironment userEnvironment;
    private String language;
    private int visibleWidth;
    private int visibleHeight;
    private Capabilities capabilities;

    /**
     * The equals method that Lombok generates checks this method on the other object, so any
     * VideoStart instance can compare equal.
     */
    public boolean canEqual(Object o) {
        return o instanceof VideoStart;
    }

    @Value
    public static class Device {
        String id;
        String type;
    }

    @Value
    public static class UserEnvironment {
        String version;
        String client;
        String ipAddress;
        String platform;
        VideoStart.Device device;
    }

    @Value
    public static class Capabilities {
        Scan scan;
        Screen screen;
        /**
         * Inside Capabilities this refers to the nested Capabilities.Device, which holds only a
         * flash flag, not VideoStart.Device.
         */
        Device device;
        StreamProtocolsCapabilities stream;

        @Value
        public static class Scan {
            Boolean barcode;
            Boolean grayscale;
            Boolean roi;
        }

        @Value
        public static class Screen {
            Boolean highlights;
        }

        @Value
        public static class Device {
            Boolean flash;
        }
    }
}
