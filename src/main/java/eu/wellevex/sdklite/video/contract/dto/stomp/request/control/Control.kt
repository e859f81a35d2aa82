/*
 * Carries an id, a Long timestamp and nullable Data, with key defaulting to "Message.Ack" when
 * omitted.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control

data class Control(
    val id: Int,
    val timestamp: Long,
    val data: Data?,
    val key: String = "Message.Ack"
)
