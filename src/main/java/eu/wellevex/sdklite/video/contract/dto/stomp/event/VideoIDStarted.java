/*
 * Holds the Quad region that comes with the VideoIDStarted event. Lombok gives it accessors and
 * both an empty and a full constructor.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event;

import eu.wellevex.sdklite.video.contract.dto.domain.Quad;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class VideoIDStarted {
    private Quad roi;
}
