/*
 * A mutable Lombok bean that holds one Notification. It can be built empty and filled through its
 * setter, or given the notification at once.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class NotificationEvent {
    private Notification notification;
}
