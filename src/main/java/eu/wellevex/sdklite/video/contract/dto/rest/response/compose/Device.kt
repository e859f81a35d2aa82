/*
 * Device identifier and type, both non-null strings.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.compose

data class Device(
	val id: String,
	val type: String
)
