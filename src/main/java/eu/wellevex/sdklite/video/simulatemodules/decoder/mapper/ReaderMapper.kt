package eu.wellevex.sdklite.video.simulatemodules.decoder.mapper

import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import fd.p_2

/**
 * The when is exhaustive over BarcodeType, so a new enum value will not compile until it is mapped
 * here.
 */
class ReaderMapper : Mapper<BarcodeType, p_2>() {
    override fun inverseMap(model: p_2): BarcodeType {
        TODO("not implemented")
    }

    override fun map(model: BarcodeType): p_2 {
        return when (model) {
            BarcodeType.UPC_A -> vd.s()
            BarcodeType.UPC_E -> vd.x_2()
            BarcodeType.EAN_8 -> vd.k_2()
            BarcodeType.EAN_13 -> vd.i_2()
            BarcodeType.CODE_39 -> vd.e_2(false)
            BarcodeType.CODE_93 -> vd.g_2()
            BarcodeType.CODE_128 -> vd.c_2()
            BarcodeType.CODABAR -> vd.a_2()
            BarcodeType.ITF -> vd.m_2()
            BarcodeType.QR_CODE -> ee.a_2()
            BarcodeType.DATA_MATRIX -> qd.a_2()
            BarcodeType.AZTEC -> gd.b_2()
            BarcodeType.PDF_417 -> zd.a_2()
            BarcodeType.MAXICODE -> td.a_2()
            BarcodeType.RSS_14 -> wd.e_2()
            BarcodeType.RSS_EXPANDED -> xd.c_2()
        }
    }
}
