/*
 * Turns an encoded picture into a ZXing BinaryBitmap. The bytes are decoded into an Android
 * Bitmap, rotated by the picture's rotation, read out as ARGB pixels and binarized with
 * HybridBinarizer.
 */
package eu.wellevex.sdklite.video.simulatemodules.decoder.mapper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource

import com.google.zxing.common.HybridBinarizer

class PictureBinaryBitmapMapper : Mapper<PictureImage, BinaryBitmap>() {

    override fun inverseMap(model: BinaryBitmap): PictureImage = TODO("not implemented")

    override fun map(model: PictureImage): BinaryBitmap {
        // Sized as width times height before rotating. A 90 degree turn swaps the sides but keeps
        // the count: 640x480 and 480x640 both need 307200 entries.
        val rgb = IntArray(model.width * model.height)

        val decode = BitmapFactory.decodeByteArray(model.data, 0, model.data.size)

        // Copies the region from 0,0 that is width by height pixels, so the decoded image must be
        // at least that large. The last argument turns on filtering for the rotation.
        val rotated = Bitmap.createBitmap(
            decode,
            0,
            0,
            model.width,
            model.height,
            Matrix().apply { postRotate(model.rotation.toFloat()) },
            true
        )
        rotated.getPixels(rgb, 0, rotated.width, 0, 0, rotated.width, rotated.height)

        return RGBLuminanceSource(rotated.width, rotated.height, rgb)
            .let { source ->
                source.let(::HybridBinarizer)
                    .run { BinaryBitmap(this) }
            }
    }
}
