/*
 * Bundles sdk, device and user, and equality compares all three nested values.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms

data class UserEnvironment(
    val sdk: Sdk,
    val device: Device,
    val user: User
)
