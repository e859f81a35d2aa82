package eu.wellevex.sdklite.video.simulatemodules

import android.graphics.Bitmap
import eu.wellevex.sdklite.video.domain.IScaleScanFrame
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import ig.a_2
import tf.p_2
import tf.s
import java.io.ByteArrayOutputStream

class ScaleScanFrameImp(
    private val pictureMapper: Mapper<PictureImage, Bitmap>,
    private val previewMapper: Mapper<PreviewImage, Bitmap>
) : IScaleScanFrame {

    override fun run(picture: PreviewImage, size: Size, quality: Int): p_2<PreviewImage> {
        return a_2<PreviewImage>(s { emitter ->

                /**
                 * The width is rounded up to an even value.
                 */
                val width =
                    size.width.takeIf { it % 2 == 0 } ?: (size.width + 1)

                val height =
                    size.height.takeIf { it % 2 == 0 } ?: (size.width + 1)

                val bitmap = previewMapper.map(picture)

                // The output height keeps the bitmap's aspect ratio and is based on the unrounded
                // size.width. A 1280x720 bitmap with size.width 641 gives width 642 and height 720
                // * 641 / 1280 = 360.5, which truncates to 360.
                val bitmapScaled = Bitmap.createScaledBitmap(
                    bitmap,
                    width,
                    (bitmap.height.toFloat() * (size.width / bitmap.width.toFloat())).toInt(),
                    true
                )

                // quality is the JPEG quality passed to compress, in the range 0 to 100.
                val byteArray = ByteArrayOutputStream().apply {
                    bitmapScaled.compress(
                        Bitmap.CompressFormat.JPEG,
                        quality,
                        this
                    )
                }.toByteArray()

                emitter.b(
                    PreviewImage(
                        _data = byteArray,
                        _width = bitmapScaled.width,
                        _height = bitmapScaled.height,
                        rotation = picture.rotation
                    )
                )
            }
        )
    }

    override fun run(picture: PictureImage, size: Size, quality: Int): p_2<PictureImage> {
        return a_2<PictureImage>(s { emitter ->

                /**
                 * Width and height are rounded up to even values.
                 */
                val width =
                    size.width.takeIf { it % 2 == 0 } ?: (size.width + 1)

                val height =
                    size.height.takeIf { it % 2 == 0 } ?: (size.height + 1)

                val bitmap = pictureMapper.map(picture)

                // Both target dimensions are forced, so the aspect ratio is not preserved here.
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

                // The width and height are read from the scaled bitmap, so they match the encoded
                // bytes.
                emitter.b(
                    PictureImage(
                        _data = byteArray,
                        _width = bitmapScaled.width,
                        _height = bitmapScaled.height,
                        rotation = picture.rotation
                    )
                )
            }
        )
    }
}
