/*
 * Describes a failure by numeric id, key and message, with nullable data of any type.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control

data class Error(val id: Int, val key: String, val message: String, val data: Any?)
