/*
 * Returns the requested width and a height that keeps the camera preview's aspect ratio, truncated
 * to Int; a 1920x1080 preview with reductionWidth 640 gives 640x360.
 */
package eu.wellevex.sdklite.video.simulatemodules

import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.model.Fase
import eu.wellevex.sdklite.video.domain.model.Size

class ScanFrameSize(val camera: ICamera) {

    /**
     * Returns a size to shrink the image to.
     */
    fun calculate(reductionWidth: Int, fase: Fase): Size {
        val height = with(camera.getPreviewSize()) {
            val eoH = height / (width.toFloat() / reductionWidth)
            eoH.toInt()
        }

        return Size(reductionWidth, height)
    }

}
