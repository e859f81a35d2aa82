/*
 * Turns scan-frame features into a map from barcode type to an optional region of interest,
 * copying each feature's ROI coordinates into a domain Area.
 */
package eu.wellevex.sdklite.video.simulatemodules.scanframe.mapper

import eu.wellevex.sdklite.video.contract.dto.stomp.event.ScanFrameRequested
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

internal class BarcodeFeatureMapper : Mapper<Map<String, ScanFrameRequested.Feature>, Map<BarcodeType, Area?>>() {
    override fun map(model: Map<String, ScanFrameRequested.Feature>): Map<BarcodeType, Area?> {
        val map = mutableMapOf<BarcodeType, Area?>()

        model.entries.forEach {
            // Input keys are ignored, so if two features resolve to the same BarcodeType, the
            // later entry in iteration order overwrites the earlier one. A feature with a null roi
            // still adds its type as a key, mapped to null.
            map[BarcodeType.valueFor(it.value.type)] = it.value.roi?.let { area ->
                Area(area.x, area.y, area.width, area.height)
            }
        }

        return map
    }

    override fun inverseMap(model: Map<BarcodeType, Area?>): Map<String, ScanFrameRequested.Feature> {
        TODO("not implemented")
    }
}
