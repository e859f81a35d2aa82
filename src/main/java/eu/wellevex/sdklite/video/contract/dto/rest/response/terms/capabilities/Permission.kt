package eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities

/**
 * The permissions that a capability's properties report. No other type of the SDK holds them,
 * and nothing in it sets or reads them.
 */
internal class Permission
