package eu.wellevex.sdklite.video.contract.dto.stomp.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One event from the backend: its id, name, time, whether it wants an ack, and its payload.
 */
@Data
@AllArgsConstructor
public class ProtocolEvent {
    private int id;
    private String name;
    private long time;
    private boolean ack;
    private Object data;
}
