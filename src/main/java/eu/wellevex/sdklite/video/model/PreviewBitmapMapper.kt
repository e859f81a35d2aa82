/*
 * Turns a raw NV21 preview frame into a rotated Bitmap. It encodes the frame to JPEG at full
 * quality, decodes that JPEG, and then rotates the result.
 */
package eu.wellevex.sdklite.video.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage

import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

import java.io.ByteArrayOutputStream

class PreviewBitmapMapper: Mapper<PreviewImage, Bitmap>() {
    override fun map(model: PreviewImage): Bitmap {
        val yuvimage = YuvImage(model.data, ImageFormat.NV21, model.width, model.height, null)
        val byteArrayOutputStream = ByteArrayOutputStream()
        // BitmapFactory reads encoded images, not raw NV21 data, so the whole frame is first
        // written out as JPEG; quality 100 keeps the loss from this round trip small.
        yuvimage.compressToJpeg(Rect(0, 0, model.width, model.height), 100, byteArrayOutputStream)

        val jdata = byteArrayOutputStream.toByteArray()
        val bmp = BitmapFactory.decodeByteArray(jdata, 0, jdata.size)

        val width = model.width
        val height = model.height
        val matrix = Matrix()
        matrix.postRotate(model.rotation.toFloat())

        // The width and height come from the model, so a 640x480 preview rotated by 90 yields a
        // 480x640 bitmap.
        return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true)
    }

    override fun inverseMap(model: Bitmap): PreviewImage {
        TODO("not implemented")
    }
}
