/*
 * The outer layer of the capabilities: it nests a ProtocolCapabilities under protocols.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.stats

internal data class StreamProtocolsCapabilities(val protocols: ProtocolCapabilities)
