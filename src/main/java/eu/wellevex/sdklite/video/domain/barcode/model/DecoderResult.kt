/*
 * Holds one decoded barcode: its type, optional image bytes, its Area and the decoded text.
 */
package eu.wellevex.sdklite.video.domain.barcode.model

import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType

data class DecoderResult(
        val barcodeType: BarcodeType,
        val barcodeImage: ByteArray?,
        val barcodeArea: Area,
        val decode: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecoderResult) return false

        if (barcodeType != other.barcodeType) return false
        // A ByteArray's own equals compares identity, so the image bytes are compared by content
        // here. Two null images count as equal, while a null and a non-null image make the results
        // differ.
        if (barcodeImage != null) {
            if (other.barcodeImage == null) return false
            if (!barcodeImage.contentEquals(other.barcodeImage)) return false
        } else if (other.barcodeImage != null) return false
        if (barcodeArea != other.barcodeArea) return false
        if (decode != other.decode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = barcodeType.hashCode()
        // contentHashCode matches the content-based equals, and a null image contributes 0, so
        // results that are equal also hash alike.
        result = 31 * result + (barcodeImage?.contentHashCode() ?: 0)
        result = 31 * result + barcodeArea.hashCode()
        result = 31 * result + decode.hashCode()
        return result
    }
}
