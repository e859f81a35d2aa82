/*
 * Immutable Lombok value wrapping one error string, with a getter and all-args constructor.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event;

import lombok.Value;

@Value
public class Error {
    private String error;
}
