/*
 * Carries only a nullable nextPhase string for a scanned document side event.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event

internal data class DocumentSideScannedEventDetail(
    val nextPhase: String?
)
