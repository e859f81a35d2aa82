/*
 * Decodes the picture's whole data array into a Bitmap with BitmapFactory's default options.
 */
package eu.wellevex.sdklite.video.simulatemodules.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import eu.wellevex.sdklite.video.domain.model.PictureImage

fun PictureImage.toBitmap(): Bitmap {
    val decodeByteArray = BitmapFactory.decodeByteArray(data, 0, data.size)
    return decodeByteArray
}
