/*
 * Converts between encoded image bytes and bitmaps through BitmapFactory, and renders bytes as
 * binary digit strings.
 */
package eu.wellevex.sdklite.video.simulatemodules.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

fun ByteArray.toBitmap(): Bitmap {
    val bitmap = BitmapFactory.decodeByteArray(this, 0, this.size)
    return bitmap
}

/**
 * Decodes at full size, then copies through a rotation matrix with filtering on. For angles that
 * are not multiples of 90 the copy grows to the rotated bounding box.
 */
fun ByteArray.toBitmapRotate(degrees: Int): Bitmap {
    val bitmap = BitmapFactory.decodeByteArray(this, 0, this.size)
    val width = bitmap.width
    val height = bitmap.height

    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
}

fun ByteArray.toStringBits(character: Char? = null): String {
    var stringBits = ""
    for (i in this.indices) {
        // Masking with 0xFF stops sign extension, and %8s pads to eight columns: byte -12 gives
        // 244, which is "11110100", and byte 1 gives "       1", then "00000001". A given
        // separator follows every byte, including the last.
        stringBits += String.format("%8s", Integer.toBinaryString(this[i].toInt() and 0xFF))
            .replace(' ', '0')
        if (character != null) {
            stringBits += character
        }
    }
    return stringBits
}

/**
 * The low three bytes, most significant first: 500 -> [0, 1, -12].
 */
fun Int.toThreeBytes(): ByteArray =
    byteArrayOf((this shr 16).toByte(), (this shr 8).toByte(), this.toByte())
