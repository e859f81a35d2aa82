/*
 * Declares one call that handles a requested scan frame for a given phase, image view and pixel
 * width and height.
 */
package eu.wellevex.sdklite.video.domain.frame

import android.widget.ImageView
import eu.wellevex.sdklite.video.contract.control.Phase
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ScanFrameRequested

interface IScanFrameManager {
    fun management(
            imageView: ImageView,
            phase: Phase,
            request: ScanFrameRequested,
            width: Int,
            height: Int
    )
}
