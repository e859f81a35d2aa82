/*
 * Holds a camera's id, side and sizes, and computes width-to-height ratios.
 */
package eu.wellevex.sdklite.video.camera

import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.Size

data class CameraData(
	val idCamera: Int,
	val side: CameraSide,
	val previewSize: Size,
	val pictureSize: Size
) {
	fun pictureRatio(): Float {
		// Height becomes a Float, so the division is not integer division. A zero height gives
		// Infinity or NaN.
		return pictureSize.width / pictureSize.height.toFloat()
	}
	
	fun previewRatio(): Float {
		return previewSize.width / previewSize.height.toFloat()
	}
}
