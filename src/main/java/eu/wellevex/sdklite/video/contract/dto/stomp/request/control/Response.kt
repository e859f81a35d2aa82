/*
 * Reports a success flag, a result of generic type T and a nullable Error.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control

data class Response<T>(val success: Boolean, val result: T, val error: Error?)
