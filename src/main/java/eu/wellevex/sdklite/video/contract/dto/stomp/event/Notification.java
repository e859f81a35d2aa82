package eu.wellevex.sdklite.video.contract.dto.stomp.event;

import com.google.gson.annotations.SerializedName;

import eu.wellevex.sdklite.video.service.NotificationAcknowledge;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A notification message expected client action.
 */
@Data
@NoArgsConstructor
public class Notification {

    /**
     * Name of notification message in local dictionary.
     */
    public String name;
    private NotificationAction action;
    private NotificationType type;
    private Integer ttl;
    /**
     * Whether notification requires explicit user acknowledgement to hide it before {@link #ttl} expiration.
     */
    private Boolean ack;
    /**
     * Name of notification title message in local dictionary.
     */
    private String title;
    /**
     * Notification message contents.
     */
    private Message message;

    /**
     * When set, expect input from user.
     */
    public Input input;

    private NotificationAcknowledge acknowledge;

    public Notification(
            String name,
            NotificationAction action,
            NotificationType type,
            Integer ttl,
            Boolean ack,
            String title,
            Message message,
            Input input,
            NotificationAcknowledge acknowledge) {
        this.name = name;
        this.action = action;
        this.type = type;
        this.ttl = ttl;
        this.ack = ack;
        this.title = title;
        this.message = message;
        this.input = input;
        this.acknowledge = acknowledge;
    }


    /**
     * Replaces the Lombok getter, so callers get UNKNOWN instead of null.
     */
    public NotificationAction getAction() {
        return action == null ? NotificationAction.UNKNOWN : action;
    }

    /**
     * This is not the accessor for the ack field; getAck and setAck handle that. This overload
     * acknowledges with null data.
     */
    public void ack() {
        this.ack(null);
    }

    /**
     * Runs the acknowledgement with the given data once, then clears it.
     */
    public void ack(String data) {
        // The callback is cleared only after run returns, so later calls do nothing. If run
        // throws, the callback stays set and a later call runs it again.
        if (acknowledge != null) {
            // The data is set before run so that the callback can read it.
            acknowledge.setData(data);
            acknowledge.run();
            acknowledge = null;
        }
    }

    /**
     * Type of action required from user.
     */
    public enum NotificationAction {
        /**
         * Simple notification.
         */
        @SerializedName("info")
        INFO,

        /**
         * Notification contains warning.
         */
        @SerializedName("warning")
        WARNING,

        /**
         * Notification contains error message.
         */
        @SerializedName("error")
        ERROR,

        /**
         * Notification interactively asks for reaction from user.
         */
        @SerializedName("feedback")
        FEEDBACK,

        /**
         * Notification interactively gets user input directly.
         */
        @SerializedName("input")
        INPUT,

        /**
         * Has no SerializedName mapping and is the value getAction returns when action is null.
         */
        UNKNOWN;
    }

    /**
     * Type of notification message.
     */
    public enum NotificationType {
        /**
         * Text is displayed.
         */
        @SerializedName("text")
        TEXT,

        /**
         * Video is played.
         */
        @SerializedName("video")
        VIDEO,

        /**
         * Image is displayed.
         */
        @SerializedName("image")
        IMAGE;
    }

    /**
     * Notification contents.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Message {

        /**
         * Raw text.
         */
        String text;

        /**
         * URL of audio content.
         */
        String audio;

        /**
         * URL of video content.
         */
        String video;

        /**
         * URL of image content.
         */
        String image;

        /**
         * Localization message name for action text.
         */
        String action;

        /**
         * Localization message name for action text.
         */
        String action2;
    }

    /**
     * Kind of user input desired.
     */
    public enum InputType {

        /**
         * String is expected.
         */
        @SerializedName("string")
        STRING,

        /**
         * Number is expected.
         */
        @SerializedName("number")
        NUMBER;
    }

    /**
     * Input specification.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Input {

        /**
         * Type of input.
         */
        InputType type;

        /**
         * Expected length of input.
         */
        public int length;
    }
}
