/*
 * An integer x, y pair. Lombok generates its accessors, equals, hashCode, toString and both
 * constructors.
 */
package eu.wellevex.sdklite.video.contract.dto.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Point {
    private int x;
    private int y;
}
