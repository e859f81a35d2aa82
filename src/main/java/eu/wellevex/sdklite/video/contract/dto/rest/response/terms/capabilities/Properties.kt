/*
 * Wraps a single permissions value in an immutable, module-internal data class.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities

internal data class Properties(
    val permissions: Permission
)
