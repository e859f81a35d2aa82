/*
 * Pairs a Request with a Response whose result type is star-projected, so any result type fits.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control

data class Data(
    val request: Request,
    val response: Response<*>
)
