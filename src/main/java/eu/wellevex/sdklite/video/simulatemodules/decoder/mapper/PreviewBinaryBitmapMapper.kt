/*
 * Wraps a preview frame's bytes as a ZXing PlanarYUVLuminanceSource covering the full width and
 * height, without horizontal mirroring, and binarizes it with HybridBinarizer into a BinaryBitmap.
 */
package eu.wellevex.sdklite.video.simulatemodules.decoder.mapper

import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource

import com.google.zxing.common.HybridBinarizer

class PreviewBinaryBitmapMapper : Mapper<PreviewImage, BinaryBitmap>() {

    override fun inverseMap(model: BinaryBitmap): PreviewImage = TODO("not implemented")

    /**
     * Only the first width times height bytes, the luminance plane, are read, so data must hold at
     * least that many bytes.
     */
    override fun map(model: PreviewImage): BinaryBitmap =
        PlanarYUVLuminanceSource(
            model.data,
            model.width,
            model.height,
            0,
            0,
            model.width,
            model.height, false
        ).let {
                source ->
            source.run(::HybridBinarizer)
            .run { BinaryBitmap(this) }
        }


}
