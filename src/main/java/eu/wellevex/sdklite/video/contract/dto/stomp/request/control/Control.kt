package eu.wellevex.sdklite.video.contract.dto.stomp.request.control

/**
 * Name defaults to "Message.Ack" when omitted; data may be null.
 */
data class Control(
    val id: Int,
    val time: Long,
    val data: Data?,
    val name: String = "Message.Ack"
)
