/*
 * One composed feature: its type, an Area that may be null, and its data, which is required.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose

import eu.wellevex.sdklite.video.domain.model.Area

data class Feature(val type: String, val area: Area?, val data: FeatureData)
