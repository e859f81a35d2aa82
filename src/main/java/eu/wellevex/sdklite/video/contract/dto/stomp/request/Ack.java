/*
 * Request payload that carries optional video, notification and input identifiers, with a shared
 * empty instance for sending no data.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class Ack {

    public static Ack EMPTY = new Ack();

    private String videoId;

    private String notificationId;

    private String input;

    /**
     * Only input is set here, so videoId and notificationId stay null.
     */
    public Ack(String input) {
        this.input = input;
    }
}
