/*
 * Bundles the scan, screen, stream and device records into one immutable value; the stream field's
 * type comes from the STOMP stats request package.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities

import eu.wellevex.sdklite.video.contract.dto.stomp.request.stats.StreamProtocolsCapabilities

internal data class Capabilities(
    val scan: ScanCapabilities,
    val screen: ScreenCapabilities,
    val stream: StreamProtocolsCapabilities,
    val device: DeviceCapabilities
)
