package eu.wellevex.sdklite.video.contract.dto.stomp.event

/**
 * The backend asks for one still frame: its width and JPEG quality, an optional region, and
 * optional barcodes to look for.
 */
data class ScanFrameRequested(
    val quality: Int,
    val width: Int,
    val roi: Roi?,
    val scan: Scan?
) {
    data class Roi(val x: Int, val y: Int, val width: Int, val height: Int)

    data class Scan(val interval: Long, val attempts: Int, val features: Map<String, Feature>)

    data class Feature(val type: String, val roi: Roi?)
}
