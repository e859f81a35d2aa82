/*
 * Decodes an encoded picture's bytes into a Bitmap and rotates it by the picture's rotation.
 */
package eu.wellevex.sdklite.video.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class PictureBitmapMapper: Mapper<PictureImage, Bitmap>() {
    override fun map(model: PictureImage): Bitmap {
        val bmp = BitmapFactory.decodeByteArray(model.data, 0, model.data.size)

        val width = model.width
        val height = model.height
        val matrix = Matrix()
        matrix.postRotate(model.rotation.toFloat())

        // Crops from the origin to the model's width and height before rotating, so these sizes
        // must fit within the decoded bitmap; the last argument turns on filtering of the
        // transformed pixels.
        return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true)
    }

    override fun inverseMap(model: Bitmap): PictureImage {
        TODO("not implemented")
    }
}
