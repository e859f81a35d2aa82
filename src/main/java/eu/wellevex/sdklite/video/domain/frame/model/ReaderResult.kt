/*
 * Pairs image bytes with a list of barcode decoder results and an attempt count.
 */
package eu.wellevex.sdklite.video.domain.frame.model

import eu.wellevex.sdklite.video.domain.barcode.model.DecoderResult

data class ReaderResult(
        val image: ByteArray,
        val decoderResult: List<DecoderResult>,
        val attemptsToDecoder: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReaderResult) return false

        // The image bytes are compared by content, not by array identity. The list is compared
        // element by element through DecoderResult's content-aware equals.
        if (!image.contentEquals(other.image)) return false
        if (decoderResult != other.decoderResult) return false
        if (attemptsToDecoder != other.attemptsToDecoder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.contentHashCode()
        result = 31 * result + decoderResult.hashCode()
        result = 31 * result + attemptsToDecoder
        return result
    }
}
