/*
 * Lombok data holder for a completion event that carries one video identifier.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event;

import lombok.Data;

@Data
public class CompletedEvent {

    public String videoId;
}
