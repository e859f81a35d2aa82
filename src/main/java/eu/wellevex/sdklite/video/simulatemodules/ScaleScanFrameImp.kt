/*
 * Resizes a preview or picture image. Each run overload converts the image to a Bitmap through its
 * injected mapper, scales it with filtering and re-encodes it as JPEG at the given quality. It
 * then emits a new image of the same type with the scaled size and the source rotation. The
 * picture overload scales to the requested width and height, while the preview overload fixes only
 * the width and derives the height from the bitmap's aspect ratio. Work runs when the returned
 * Single is subscribed.
 */
package eu.wellevex.sdklite.video.simulatemodules

import android.graphics.Bitmap
import eu.wellevex.sdklite.video.domain.IScaleScanFrame
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import java.io.ByteArrayOutputStream

class ScaleScanFrameImp(
    private val pictureMapper: Mapper<PictureImage, Bitmap>,
    private val previewMapper: Mapper<PreviewImage, Bitmap>
) : IScaleScanFrame {

    override fun run(picture: PreviewImage, size: Size, quality: Int): Single<PreviewImage> {
        return Single.create<PreviewImage>(SingleOnSubscribe { emitter ->

                /**
                 * The width is rounded up to an even value.
                 */
                val width =
                    size.width.takeIf { it % 2 == 0 } ?: (size.width + 1)

                val height =
                    size.height.takeIf { it % 2 == 0 } ?: (size.width + 1)

                val bitmap = previewMapper.map(picture)

                // The height keeps the source aspect ratio using the requested, unrounded width. A
                // 1280x720 bitmap with size.width 641 scales to 642 wide and to 720 * (641 / 1280)
                // = 360.56 high, which truncates to 360.
                val bitmapScaled = Bitmap.createScaledBitmap(
                    bitmap,
                    width,
                    (bitmap.height.toFloat() * (size.width / bitmap.width.toFloat())).toInt(),
                    true
                )

                val byteArray = ByteArrayOutputStream().apply {
                    // Quality goes straight to compress, which accepts 0 to 100; any other value
                    // makes it throw, and the Single ends with an error.
                    bitmapScaled.compress(
                        Bitmap.CompressFormat.JPEG,
                        quality,
                        this
                    )
                }.toByteArray()

                // The emitted size is read from the scaled bitmap, so it is the even width and the
                // derived height, not the requested size.
                emitter.onSuccess(
                    PreviewImage(
                        data = byteArray,
                        width = bitmapScaled.width,
                        height = bitmapScaled.height,
                        rotation = picture.rotation
                    )
                )
            }
        )
    }

    override fun run(picture: PictureImage, size: Size, quality: Int): Single<PictureImage> {
        return Single.create<PictureImage>(SingleOnSubscribe { emitter ->

                /**
                 * Width and height are rounded up to even values.
                 */
                val width =
                    size.width.takeIf { it % 2 == 0 } ?: (size.width + 1)

                val height =
                    size.height.takeIf { it % 2 == 0 } ?: (size.height + 1)

                val bitmap = pictureMapper.map(picture)

                // The aspect ratio is not kept here, so a 641x480 request stretches the bitmap to
                // exactly 642x480.
                val bitmapScaled = Bitmap.createScaledBitmap(
                    bitmap,
                    width,
                    height,
                    true
                )

                val byteArray = ByteArrayOutputStream().apply {
                    bitmapScaled.compress(
                        Bitmap.CompressFormat.JPEG,
                        quality,
                        this
                    )
                }.toByteArray()

                emitter.onSuccess(
                    PictureImage(
                        data = byteArray,
                        width = bitmapScaled.width,
                        height = bitmapScaled.height,
                        rotation = picture.rotation
                    )
                )
            }
        )
    }
}
