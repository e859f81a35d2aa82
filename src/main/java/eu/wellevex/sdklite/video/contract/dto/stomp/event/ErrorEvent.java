/*
 * Immutable event bundling an error and a notification, both set by constructor.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event;

import lombok.Value;

@Value
public class ErrorEvent {

    /**
     * Error here is the same-package class, which shadows java.lang.Error.
     */
    private Error error;

    private Notification notification;
}
