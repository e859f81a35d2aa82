package eu.wellevex.sdklite.video.simulatemodules.decoder.mapper

import eu.wellevex.sdklite.video.domain.barcode.model.DecoderResult
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

import fd.a_2
import fd.r_2

/**
 * margin is a fraction that widens the box from the reader's points, which is then clamped to the
 * preview frame.
 */
class PreviewResultMapper(private val margin: Float) :
    Mapper<Pair<r_2, PreviewImage>, DecoderResult>() {

    override fun inverseMap(model: DecoderResult): Pair<r_2, PreviewImage> = TODO("not implemented")

    override fun map(model: Pair<r_2, PreviewImage>): DecoderResult {
        // These sentinels let the first point set every bound. barcodeXTop and barcodeXBottom end
        // as the min and max x, and barcodeYBottom and barcodeYTop as the min and max y.
        var barcodeXTop = Int.MAX_VALUE
        var barcodeYTop = Int.MIN_VALUE
        var barcodeXBottom = Int.MIN_VALUE
        var barcodeYBottom = Int.MAX_VALUE

        for (point in model.first.c) {
            if (point.a < barcodeXTop) {
                barcodeXTop = point.a.toInt()
            }
            if (point.b > barcodeYTop) {
                barcodeYTop = point.b.toInt()
            }
            if (point.a > barcodeXBottom) {
                barcodeXBottom = point.a.toInt()
            }
            if (point.b < barcodeYBottom) {
                barcodeYBottom = point.b.toInt()
            }
        }

        // Each bound moves by margin times its own value. Points x 100..200, y 50..80 with margin
        // 0.1 give 90, 220, 45 and 88.
        barcodeXTop = barcodeXTop - (margin * barcodeXTop).toInt()
        barcodeYTop = barcodeYTop + (margin * barcodeYTop).toInt()
        barcodeXBottom = barcodeXBottom + (margin * barcodeXBottom).toInt()
        barcodeYBottom = barcodeYBottom - (margin * barcodeYBottom).toInt()

        // Clamping keeps the lower bounds at or above 0 and the upper bounds within the frame's
        // width and height.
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

        // y is the largest y, and height is top minus bottom. The example gives Area(90, 88, 130,
        // 43).
        val area = Area(
            x = barcodeXTop,
            y = barcodeYTop,
            width = barcodeXBottom - barcodeXTop,
            height = barcodeYTop - barcodeYBottom
        )

        // Any format not listed here throws, and that drops the whole decoder batch.
        val barcodeType =
            when (model.first.d) {
                a_2.UPC_A -> BarcodeType.UPC_A
                a_2.UPC_E -> BarcodeType.UPC_E
                a_2.EAN_8 -> BarcodeType.EAN_8
                a_2.EAN_13 -> BarcodeType.EAN_13
                a_2.CODE_39 -> BarcodeType.CODE_39
                a_2.CODE_93 -> BarcodeType.CODE_93
                a_2.CODE_128 -> BarcodeType.CODE_128
                a_2.CODABAR -> BarcodeType.CODABAR
                a_2.ITF -> BarcodeType.ITF
                a_2.QR_CODE -> BarcodeType.QR_CODE
                a_2.DATA_MATRIX -> BarcodeType.DATA_MATRIX
                a_2.AZTEC -> BarcodeType.AZTEC
                a_2.PDF_417 -> BarcodeType.PDF_417
                a_2.MAXICODE -> BarcodeType.MAXICODE
                a_2.RSS_14 -> BarcodeType.RSS_14
                a_2.RSS_EXPANDED -> BarcodeType.RSS_EXPANDED
                else -> throw IllegalArgumentException("BarcodeFormat: ${model.first.d} not found in ZXING types")
            }

        return DecoderResult(
            barcodeType = barcodeType,
            barcodeImage = null,
            barcodeArea = area,
            decode = model.first.a
        )
    }
}
