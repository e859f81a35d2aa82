/*
 * Multiplies an area's position and size by one factor and truncates toward zero, so x 15 at scale
 * 0.5 gives 7. For Fase.FACE it also swaps x with y and width with height.
 */
package eu.wellevex.sdklite.video.simulatemodules

import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.Fase

class ScaleArea() {

    fun calculate(
        area: Area,
        scale: Float,
        fase: Fase
    ): Area {
        val x = (area.x * scale).toInt()
        val y = (area.y * scale).toInt()
        val width = (area.width * scale).toInt()
        val height = (area.height * scale).toInt()

        return when (fase) {
            Fase.FACE -> Area(y, x, height, width)
            else -> Area(x, y, width, height)
        }
    }

}
