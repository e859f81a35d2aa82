/*
 * Every field is nullable, so any of them, including the nested detail, may be absent.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event

internal data class DocumentSideScannedEvent(
    val id: Int?,
    val name: String?,
    val time: Int?,
    val ack: Boolean?,
    val data: DocumentSideScannedEventDetail?
)
