/*
 * An immutable pair of boolean flags, barcode and roi, with value equality from the data class.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities

internal data class ScanCapabilities (
    val barcode: Boolean,
    val roi: Boolean
)
