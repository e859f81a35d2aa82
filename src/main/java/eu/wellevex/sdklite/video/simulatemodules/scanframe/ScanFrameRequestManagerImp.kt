/*
 * Produces Base64-encoded scan frames from the camera and runs repeated picture-and-decode cycles
 * for barcodes. getScanFrame takes its image from either the latest preview image or a newly taken
 * picture. Both paths then scale the image to the scan frame size, crop an optional area, and
 * encode the bytes. getScanFrameWithBarcodes repeats on a timer: take a picture, map each feature
 * area into picture pixels, decode, scale the picture, map barcode areas back into width space,
 * optionally crop, and emit a ReaderResult. The preview path reads a field that the preview
 * listener callback keeps replacing, so a preview request made before the first callback arrives
 * fails.
 */
package eu.wellevex.sdklite.video.simulatemodules.scanframe

import android.util.Base64
import android.widget.ImageView

import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.IExtractArea
import eu.wellevex.sdklite.video.domain.IPreviewImageListener
import eu.wellevex.sdklite.video.domain.IScaleScanFrame
import eu.wellevex.sdklite.video.domain.barcode.IBarcodeDecoder
import eu.wellevex.sdklite.video.domain.barcode.model.DecoderResult
import eu.wellevex.sdklite.video.domain.frame.IScanFrameRequestManager
import eu.wellevex.sdklite.video.domain.frame.model.ReaderResult
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.Fase
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size
import eu.wellevex.sdklite.video.simulatemodules.ScaleArea
import eu.wellevex.sdklite.video.simulatemodules.ScanFrameSize

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ScanFrameRequestManagerImp(
    private val camera: ICamera,
    private val previewImageListener: IPreviewImageListener,
    private val videoOutputSize: Size,
    private val scaleScanFrame: IScaleScanFrame,
    private val extractRoi: IExtractArea,
    private val decoder: IBarcodeDecoder,
    private val timeUnit: TimeUnit,
    private val adHoc: Boolean,
    private val imageView: ImageView
) : IScanFrameRequestManager {

    /**
     * Works out the target frame size from the requested width and the face, based on the camera.
     */
    private val scanFrameSize = ScanFrameSize(camera)
    private val scaleArea = ScaleArea()

    /**
     * Holds only the most recent preview image, because each listener callback overwrites it.
     */
    private lateinit var previewImage: PreviewImage
    /**
     * Starts at BACK and records the face of the last preview request, so getScanFramePreview can
     * tell when the face has changed.
     */
    private var previewFase = Fase.BACK

    /**
     * Registering here starts capturing preview images as soon as the manager is built, before any
     * frame is requested.
     */
    init {
        previewImageListener.onPreview {
            previewImage = it
        }
    }

    override fun getScanFrame(width: Int, fase: Fase, quality: Int, area: Area?): Single<String> {
        // Equal widths go to the preview path. For example, with a preview width of 1280, a width
        // of 1280 uses the preview and a width of 1920 takes a picture.
        return if (width <= camera.getPreviewSize().width) getScanFramePreview(width, fase, quality, area)
        else getScanFramePicture(width, fase, quality, area)
    }

    /**
     * The interval never completes by itself, so ticks and pictures go on until the subscriber
     * disposes. attempts only lengthens the decode delay.
     */
    override fun getScanFrameWithBarcodes(width: Int, fase: Fase, quality: Int,
                                          features: Map<BarcodeType, Area?>,
                                          interval: Long, attempts: Int, area: Area?
    ): Observable<ReaderResult> {
        // Every tick takes a new picture, starting after the first interval. The flatMap lets
        // pictures from several ticks overlap. The tick index "att" plus one becomes the attempt
        // count in ReaderResult.
        return Observable.interval(interval, interval, timeUnit, Schedulers.io()).flatMap { att ->
            camera.takePicture().toObservable()
            .flatMap { pictureImage ->

                val barcodesWithRoiScaled = features
                    .map { (key, previewRoi) ->
                        val pictureRoi = previewRoi?.run {
                            // Feature areas are given in width space. A picture 4000 wide with
                            // width 1000 gives scale 4, which maps the area into picture pixels. A
                            // null area stays null.
                            val scale = pictureImage.width/width.toFloat()
                            scaleArea.calculate(this, scale, fase)
                        }
                        key to pictureRoi
                    }.toMap()

                // Each decode result is held for interval times attempts before it goes on. For
                // example, 500 ms and 3 attempts give a 1500 ms delay.
                val decodingPictureImage = decoder.run(barcodesWithRoiScaled, pictureImage)
                    .delay(interval * attempts, timeUnit, Schedulers.io())
                    .toObservable()
                    // we reassemble the original objects with the result of the decoding process.
                    .zipWith(Observable.just(pictureImage)) { barcodeDecoderResult, pictureImage ->
                        barcodeDecoderResult to pictureImage
                    }

                decodingPictureImage
            }
            .flatMap { pair ->
                val barcodeDecoders: List<DecoderResult> = pair.first
                val pictureImage: PictureImage = pair.second
                // The picture is scaled to the same frame size that getScanFrame would use for
                // this width and face.
                scaleScanFrame.run(pictureImage, scanFrameSize.calculate(width, fase), quality)
                .toObservable()
                .zipWith(Observable.just(barcodeDecoders)) { sfPictureImage, decoderResult ->
                    val barcodesScaled = decoderResult.map { barcode->
                        val barcodeRoiPictureImage = barcode.barcodeArea.run {
                            // Inverse of the earlier scale: 1000 / 4000 gives 0.25, which brings
                            // barcode areas from picture pixels back into width space.
                            val scale = width/pictureImage.width.toFloat()
                            scaleArea.calculate( this, scale, fase)
                        }
                        // Only the area is replaced; the type, image and decoded value are copied
                        // over from the decoder result.
                        DecoderResult(barcode.barcodeType, barcode.barcodeImage, barcodeRoiPictureImage, barcode.decode)
                    }

                    sfPictureImage to barcodesScaled
                }
            }
            .flatMap { pair ->
                val cropRoiPictureImage: Observable<PictureImage> =
                     area?.run {
                        // The crop area is relative to the video output size. A width of 1000 with
                        // an output width of 2000 gives scale 0.5.
                        val scale = width/videoOutputSize.width.toFloat()
                        val cropPictureRoi = scaleArea.calculate(this, scale, fase)
                        extractRoi.run(pair.first, cropPictureRoi).toObservable()
                    } ?: Observable.just(pair.first)

                cropRoiPictureImage
                    .zipWith(Observable.just(pair.second)) { cropPictureImage, barcodesScaled ->
                        cropPictureImage to barcodesScaled
                    }
            }
            .map { readerResult(it, att) }
        }

    }


    //==============================================================================================
    // Implementation
    //==============================================================================================

    // frame from the camera preview
    private fun getScanFramePreview(width: Int, face: Fase, quality: Int, cropRoi: Area?): Single<String> {
        // re-register the preview listener when the face changes
        if (!adHoc && previewFase != face) previewImageListener.onPreview {
            previewImage = it
        }
        // Stored after the check, so the next call compares against this face.
        previewFase = face
        // The preview field is read when the Single is subscribed, not when this method is called,
        // so a later callback can change which image is used.
        return Single.create<PreviewImage> { it.onSuccess(previewImage) }
            // scale image
            .flatMap {
                return@flatMap scaleScanFrame.run(it, scanFrameSize.calculate(width, face), quality)
            }
            // crop roi image
            .flatMap {
                // A null crop area passes the scaled image through unchanged.
                return@flatMap cropRoi?.run {
                    val scale = width/videoOutputSize.width.toFloat()
                    val cropPreviewRoi = scaleArea.calculate(this, scale, face)
                    extractRoi.run(it, cropPreviewRoi)
                } ?: Single.just(it)
            }
            .map {
                encodePreviewImage(it)
            }
    }

    // frame from a camera picture
    private fun getScanFramePicture(width: Int, face: Fase, quality: Int, cropRoi: Area?): Single<String> {
        // A new picture is taken for every subscription to the returned Single.
        return camera.takePicture()
            // scale image
            .flatMap {
                return@flatMap scaleScanFrame.run(it, scanFrameSize.calculate(width, face), quality)
            }
            // crop roi image
            .flatMap {
                return@flatMap cropRoi?.run {
                    val scale = width/videoOutputSize.width.toFloat()
                    val cropPictureRoi = scaleArea.calculate(this, scale, face)
                    extractRoi.run(it, cropPictureRoi)
                } ?: Single.just(it)
            }
            .map {
                encodePictureImage(it)
            }
    }

    /**
     * Base64.DEFAULT wraps the output with line breaks, so the string contains newlines.
     */
    private fun encodePreviewImage(it: PreviewImage) =
        Base64.encodeToString(it.data, Base64.DEFAULT)


    companion object {

        @JvmStatic
        private fun encodePictureImage(it: PictureImage): String =
                Base64.encodeToString(it.data, Base64.DEFAULT)


        // The tick index starts at 0, so the first picture reports attempt 1.
        private fun readerResult(pair: Pair<PictureImage, List<DecoderResult>>, att: Long) =
                ReaderResult(
                        pair.first.data,
                        pair.second,
                        (att + 1).toInt()
                )

    }
}
