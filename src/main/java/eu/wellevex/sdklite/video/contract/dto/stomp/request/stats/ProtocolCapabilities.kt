/*
 * Holds the WebRTC properties as the protocol capability. Because it is internal, it can only be
 * built within this module.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.stats

import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.WebRTCProperties

internal data class ProtocolCapabilities(val webRTC: WebRTCProperties)
