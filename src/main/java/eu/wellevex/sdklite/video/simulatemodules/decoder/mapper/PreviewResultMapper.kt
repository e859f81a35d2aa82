/*
 * Builds a DecoderResult from a ZXing Result found in a preview frame. It takes a bounding box
 * from the result points, widens it by margin, clamps it to the frame, and adds the mapped
 * BarcodeType and the decoded text. The arithmetic matches the picture mapper, except that the
 * start values are fixed sentinels and the case with no points is applied after the loop.
 */
package eu.wellevex.sdklite.video.simulatemodules.decoder.mapper

import eu.wellevex.sdklite.video.domain.barcode.model.DecoderResult
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

class PreviewResultMapper(private val margin: Float) :
    Mapper<Pair<Result, PreviewImage>, DecoderResult>() {

    override fun inverseMap(model: DecoderResult): Pair<Result, PreviewImage> = TODO("not implemented")

    override fun map(model: Pair<Result, PreviewImage>): DecoderResult {
        // The first point replaces all four sentinels, since any x is below Int.MAX_VALUE and
        // above Int.MIN_VALUE, and the same holds for y.
        var barcodeXTop = Int.MAX_VALUE
        var barcodeYTop = Int.MIN_VALUE
        var barcodeXBottom = Int.MIN_VALUE
        var barcodeYBottom = Int.MAX_VALUE

        // Coordinates are truncated to Int. The loop ends with min x, max y, max x and min y.
        for (point in model.first.resultPoints) {
            if (point.x < barcodeXTop) {
                barcodeXTop = point.x.toInt()
            }
            if (point.y > barcodeYTop) {
                barcodeYTop = point.y.toInt()
            }
            if (point.x > barcodeXBottom) {
                barcodeXBottom = point.x.toInt()
            }
            if (point.y < barcodeYBottom) {
                barcodeYBottom = point.y.toInt()
            }
        }

        // A result with no points takes the whole preview frame.
        if (model.first.resultPoints.isNullOrEmpty()) {
            barcodeXTop = 0
            barcodeYTop = model.second.height
            barcodeXBottom = model.second.width
            barcodeYBottom = 0
        }

        // Each edge moves by margin times its own coordinate. Example with margin 0.05 and points
        // spanning x 40..80 and y 20..60: left is 38, right 84, max y 63 and min y 19, giving
        // x=38, y=63, width 46, height 44.
        barcodeXTop = barcodeXTop - (margin * barcodeXTop).toInt()
        barcodeYTop = barcodeYTop + (margin * barcodeYTop).toInt()
        barcodeXBottom = barcodeXBottom + (margin * barcodeXBottom).toInt()
        barcodeYBottom = barcodeYBottom - (margin * barcodeYBottom).toInt()

        // Each clamp guards only the edge that the margin can push out. Example: in a 640x480
        // frame, a max y of 470 with margin 0.1 becomes 517 and is clamped to 480.
        if (barcodeXTop < 0) {
            barcodeXTop = 0
        }
        if (barcodeYBottom < 0) {
            barcodeYBottom = 0
        }
        if (barcodeYTop > model.second.height) {
            barcodeYTop = model.second.height
        }
        if (barcodeXBottom > model.second.width) {
            barcodeXBottom = model.second.width
        }

        // y holds the largest y, and height spans from it down to the smallest y.
        val area = Area(
            x = barcodeXTop,
            y = barcodeYTop,
            width = barcodeXBottom - barcodeXTop,
            height = barcodeYTop - barcodeYBottom
        )

        // Any other format throws IllegalArgumentException. When called from BarcodeDecoderImp,
        // that means nothing is emitted for the whole frame.
        val barcodeType =
            when (model.first.barcodeFormat) {
                BarcodeFormat.UPC_A -> BarcodeType.UPC_A
                BarcodeFormat.UPC_E -> BarcodeType.UPC_E
                BarcodeFormat.EAN_8 -> BarcodeType.EAN_8
                BarcodeFormat.EAN_13 -> BarcodeType.EAN_13
                BarcodeFormat.CODE_39 -> BarcodeType.CODE_39
                BarcodeFormat.CODE_93 -> BarcodeType.CODE_93
                BarcodeFormat.CODE_128 -> BarcodeType.CODE_128
                BarcodeFormat.CODABAR -> BarcodeType.CODABAR
                BarcodeFormat.ITF -> BarcodeType.ITF
                BarcodeFormat.QR_CODE -> BarcodeType.QR_CODE
                BarcodeFormat.DATA_MATRIX -> BarcodeType.DATA_MATRIX
                BarcodeFormat.AZTEC -> BarcodeType.AZTEC
                BarcodeFormat.PDF_417 -> BarcodeType.PDF_417
                BarcodeFormat.MAXICODE -> BarcodeType.MAXICODE
                BarcodeFormat.RSS_14 -> BarcodeType.RSS_14
                BarcodeFormat.RSS_EXPANDED -> BarcodeType.RSS_EXPANDED
                else -> throw IllegalArgumentException("BarcodeFormat: ${model.first.barcodeFormat} not found in ZXING types")
            }

        // barcodeImage is always null here, and decode carries the Result text unchanged.
        return DecoderResult(
            barcodeType = barcodeType,
            barcodeImage = null,
            barcodeArea = area,
            decode = model.first.text
        )
    }
}
