/*
 * Holds an image string and an integer quality, while lighting, exposure and scans are nullable
 * and may be absent.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe

import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose.Scans

data class ResultScanFrame(
    val image: String,
    val quality: Int,
    val lighting: Boolean?,
    val exposure: Boolean?,
    val scans: Scans?
)
