/*
 * Decodes barcodes in a preview frame or a full picture with ZXing and returns the results as an
 * RxJava Single. Each run overload hands its work to a companion function. For each map entry,
 * that function turns the frame into a BinaryBitmap through the matching image mapper and crops it
 * when the entry has an Area. It then decodes the bitmap with the ZXing Reader that readerMapper
 * picks for the barcode type, and converts the ZXing Result through the preview or picture result
 * mapper. Results found inside a crop are shifted back into whole-frame coordinates. The Single
 * succeeds with one result per entry, and it emits nothing if any step throws.
 */
package eu.wellevex.sdklite.video.simulatemodules.decoder

import eu.wellevex.sdklite.video.domain.barcode.IBarcodeDecoder
import eu.wellevex.sdklite.video.domain.barcode.model.DecoderResult
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import eu.wellevex.sdklite.video.kotlin_utils.debugLog
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.PictureResultMapper
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.PreviewResultMapper

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.Reader

import io.reactivex.Single

import io.reactivex.SingleEmitter

/**
 * hints is passed unchanged to every Reader.decode call. The preview or picture pair of mappers is
 * used depending on which run overload is called.
 */
class BarcodeDecoderImp(
    private val hints: Map<DecodeHintType, Any>,
    private val readerMapper: Mapper<BarcodeType, Reader>,
    private val pictureResult: PictureResultMapper,
    private val previewResult: PreviewResultMapper,
    private val pictureImageMapper: Mapper<PictureImage, BinaryBitmap>,
    private val previewImageMapper: Mapper<PreviewImage, BinaryBitmap>
) : IBarcodeDecoder {

    /**
     * The lambda runs when the Single is subscribed, on the subscribing thread, and runs again for
     * each new subscription. Inside the lambda, this is the decoder itself, and it is passed so
     * that the static helper can reach its mappers.
     */
    override fun run(
        features: Map<BarcodeType, Area?>,
        image: PreviewImage
    ): Single<List<DecoderResult>> =
        Single.create<List<DecoderResult>> { emitter ->
            decodePreviewResults(
                features,
                this,
                image,
                emitter
            )
        }

    /**
     * Picture counterpart of the preview run: the flow is the same, but it uses pictureImageMapper
     * and pictureResult.
     */
    override fun run(
        features: Map<BarcodeType, Area?>,
        image: PictureImage
    ): Single<List<DecoderResult>> =
        Single.create<List<DecoderResult>> { emitter ->
            decodePictureResults(
                features,
                this,
                image,
                emitter
            )
        }

    companion object {
        @JvmStatic
        private fun decodePreviewResults(
            features: Map<BarcodeType, Area?>,
            imp: BarcodeDecoderImp,
            image: PreviewImage,
            emitter: SingleEmitter<List<DecoderResult>>
        ) {
            // Declared outside the try so that the timing log can report the size of the last
            // bitmap built. It stays null, and is logged as nullxnull, when features is empty or
            // the first conversion throws.
            var bitmap: BinaryBitmap? = null

            // Milliseconds at the start, used only for the debug timing log.
            val tiempoInicial = System.currentTimeMillis()

            try {
                val decoder = arrayListOf<DecoderResult>()
                // Entries are decoded in the map's iteration order, and the result list keeps that
                // order.
                features.forEach {
                    val area = it.value
                    // A non-null Area crops the full-frame bitmap to its x, y, width and height. A
                    // null Area decodes the whole frame. The image mapper is called again for
                    // every entry, so each entry converts the frame anew.
                    bitmap = area?.let {
                        val croppedImage = imp.previewImageMapper.map(image)
                            .crop(
                                            area.x,
                                            area.y,
                                            area.width,
                                            area.height
                            )
                        croppedImage
                    } ?: run { imp.previewImageMapper.map(image) }

                    // ZXing readers report a missing barcode by throwing, and the catch below
                    // swallows that. The list is therefore emitted only when every entry decodes.
                    val reader = imp.readerMapper.map(it.key).decode(bitmap, imp.hints)
                        ?: throw IllegalArgumentException("Reader: ${it.key.type} not found in ZXING readers")

                    // The result mapper measures the box inside the bitmap that was decoded, so
                    // for a cropped entry the crop origin is added back. Example: a crop at x=100,
                    // y=50 and a box at x=20, y=30 give x=120, y=80, with width and height
                    // unchanged.
                    imp.previewResult
                        .map(Pair(reader, image))
                        .let { result ->
                            area?.let { a ->
                                val oldArea = result.barcodeArea

                                val finalX = a.x + oldArea.x
                                val finalY = a.y + oldArea.y

                                val newArea = Area(
                                    finalX,
                                    finalY,
                                    oldArea.width,
                                    oldArea.height
                                )

                                DecoderResult(
                                    barcodeType = result.barcodeType,
                                    barcodeImage = result.barcodeImage,
                                    barcodeArea = newArea,
                                    decode = result.decode
                                )
                            } ?: result
                        }
                        .also { result ->
                            decoder.add(result)
                        }
                }
                // Reached only when every entry decoded. An empty features map succeeds with an
                // empty list.
                emitter.onSuccess(decoder)
            } catch (exception: Exception) {
                // A failed decode is ignored and nothing is emitted
            }

            // Runs whether decoding succeeded or not, and logs the elapsed milliseconds with the
            // last bitmap's size.
            val tiempoFinal = System.currentTimeMillis()
            val tiempoTranscurrido = tiempoFinal - tiempoInicial
            debugLog("Decode time: $tiempoTranscurrido, Picture size: " + bitmap?.width + "x" + bitmap?.height)
        }

        /**
         * Same steps as decodePreviewResults, but using the picture bitmap mapper and
         * PictureResultMapper. The crop offset and the all-or-nothing emission work the same way.
         */
        @JvmStatic
        private fun decodePictureResults(
            features: Map<BarcodeType, Area?>,
            imp: BarcodeDecoderImp,
            image: PictureImage,
            emitter: SingleEmitter<List<DecoderResult>>
        ) {
            var bitmap: BinaryBitmap? = null

            val tiempoInicial= System.currentTimeMillis()

            try {
                val decoder = arrayListOf<DecoderResult>()
                features.forEach {
                    val area = it.value
                    // A null Area decodes the whole decoded picture. Otherwise the picture is
                    // cropped to the Area before decoding.
                    bitmap = area?.let {
                        val croppedImage = imp.pictureImageMapper.map(image)
                            .crop(
                                            area.x,
                                            area.y,
                                            area.width,
                                            area.height
                            )
                        croppedImage
                    } ?: run { imp.pictureImageMapper.map(image) }

                    val reader = imp.readerMapper.map(it.key).decode(bitmap, imp.hints)
                        ?: throw IllegalArgumentException("Reader: ${it.key.type} not found in ZXING readers")

                    // A box found in a crop is shifted by the crop's x and y, the same way as in
                    // the preview path.
                    imp.pictureResult.map(Pair(reader, image)).let { result ->
                        area?.let { a ->
                            val oldArea = result.barcodeArea

                            val finalX = a.x + oldArea.x
                            val finalY = a.y + oldArea.y

                            val newArea = Area(
                                finalX,
                                finalY,
                                oldArea.width,
                                oldArea.height
                            )

                            DecoderResult(
                                barcodeType = result.barcodeType,
                                barcodeImage = result.barcodeImage,
                                barcodeArea = newArea,
                                decode = result.decode
                            )
                        } ?: result
                    }.also { result ->
                        decoder.add(result)
                    }
                }
                emitter.onSuccess(decoder)
            } catch (exception: Exception) {
                // A failed decode is ignored and nothing is emitted
            }

            val tiempoFinal = System.currentTimeMillis()
            val tiempoTranscurrido = tiempoFinal - tiempoInicial
            debugLog("Decode time: $tiempoTranscurrido, Picture size: " + bitmap?.width + "x" + bitmap?.height)
        }
    }
}
