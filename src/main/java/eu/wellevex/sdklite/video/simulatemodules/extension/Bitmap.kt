/*
 * Encodes a bitmap as JPEG at quality 100 and returns the compressed bytes.
 */
package eu.wellevex.sdklite.video.simulatemodules.extension

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

fun Bitmap.toByteArray(): ByteArray {
    var stream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    return stream.toByteArray()
}
