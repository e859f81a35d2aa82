/*
 * Turns each BarcodeType into a newly created ZXing Reader that handles that one symbology alone;
 * only the forward direction has a body.
 */
package eu.wellevex.sdklite.video.simulatemodules.decoder.mapper

import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import com.google.zxing.Reader
import com.google.zxing.aztec.AztecReader
import com.google.zxing.datamatrix.DataMatrixReader
import com.google.zxing.maxicode.MaxiCodeReader
import com.google.zxing.oned.*
import com.google.zxing.oned.rss.RSS14Reader
import com.google.zxing.oned.rss.expanded.RSSExpandedReader
import com.google.zxing.pdf417.PDF417Reader
import com.google.zxing.qrcode.QRCodeReader

class ReaderMapper : Mapper<BarcodeType, Reader>() {
    override fun inverseMap(model: Reader): BarcodeType {
        TODO("not implemented")
    }

    /**
     * Builds a new reader on every call, so callers never share reader state. As a when expression
     * it must cover every BarcodeType, so adding a type needs a branch here.
     */
    override fun map(model: BarcodeType): Reader {
        return when (model) {
            BarcodeType.UPC_A -> UPCAReader()
            BarcodeType.UPC_E -> UPCEReader()
            BarcodeType.EAN_8 -> EAN8Reader()
            BarcodeType.EAN_13 -> EAN13Reader()
            // Passing false turns off check-digit handling, so a Code 39 check character is
            // neither verified nor removed and stays in the decoded text.
            BarcodeType.CODE_39 -> Code39Reader(false)
            BarcodeType.CODE_93 -> Code93Reader()
            BarcodeType.CODE_128 -> Code128Reader()
            BarcodeType.CODABAR -> CodaBarReader()
            BarcodeType.ITF -> ITFReader()
            BarcodeType.QR_CODE -> QRCodeReader()
            BarcodeType.DATA_MATRIX -> DataMatrixReader()
            BarcodeType.AZTEC -> AztecReader()
            BarcodeType.PDF_417 -> PDF417Reader()
            BarcodeType.MAXICODE -> MaxiCodeReader()
            BarcodeType.RSS_14 -> RSS14Reader()
            BarcodeType.RSS_EXPANDED -> RSSExpandedReader()
        }
    }
}
