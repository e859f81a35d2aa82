/*
 * Data holder pairing an image size with quad coordinates and a fitness value; Lombok generates
 * accessors and no-argument and all-argument constructors.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event;

import eu.wellevex.sdklite.video.contract.dto.domain.Fitness;
import eu.wellevex.sdklite.video.contract.dto.domain.Quad;
import eu.wellevex.sdklite.video.domain.model.Size;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DetectionEvent {

  Size    imageSize;

  Quad         coordinates;

  Fitness      fitness;

}
