/*
 * Declares barcode decoding on either a picture or a preview image. Each entry in the features map
 * pairs a barcode type with an optional Area, and the results come back as a list inside a Single.
 */
package eu.wellevex.sdklite.video.domain.barcode

import eu.wellevex.sdklite.video.domain.barcode.model.DecoderResult
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import io.reactivex.Single

interface IBarcodeDecoder {
    fun run(features: Map<BarcodeType, Area?>, image: PictureImage): Single<List<DecoderResult>>
    fun run(features: Map<BarcodeType, Area?>, image: PreviewImage): Single<List<DecoderResult>>
}
