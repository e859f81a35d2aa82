/*
 * Pairs a protocol with the KurentoStats gathered for it.
 */
package eu.wellevex.sdk.video.model

import eu.wellevex.sdklite.video.contract.dto.domain.Protocol

data class DataKurentoStats(
    val protocol: Protocol, val stats: KurentoStats
)
