/*
 * Pairs a Long interval with a Protocol, both required, no defaults.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.event

import eu.wellevex.sdklite.video.contract.dto.domain.Protocol

internal data class StatsReportScheduler(
    val interval: Long,
    val protocol: Protocol
)
