/*
 * Client, Device, platform and version, all required and non-null.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.compose

data class UserEnvironment(
	val client: String,
	val device: Device,
	val platform: String,
	val version: String
)
