/*
 * Holds the bytes of a picture together with its width, height and rotation.
 */
package eu.wellevex.sdklite.video.domain.model

data class PictureImage(
        val data: ByteArray,
        val width: Int,
        val height: Int,
        val rotation: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PictureImage) return false

        // A ByteArray's own equals compares identity, so the contents are compared instead. Two
        // separate arrays holding the same bytes, with equal dimensions and rotation, give equal
        // pictures.
        if (!data.contentEquals(other.data)) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (rotation != other.rotation) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the array contents to stay consistent with equals.
        var result = data.contentHashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + rotation
        return result
    }
}
