/*
 * Lists the barcode symbologies, each with a display string.
 */
package eu.wellevex.sdklite.video.domain.model

enum class BarcodeType(val type: String) {
    UPC_A("UPC-A"),
    UPC_E("UPC-E"),
    EAN_8("EAN-8"),
    EAN_13("EAN-13"),
    CODE_39("Code 39"),
    CODE_93("Code 93"),
    CODE_128("Code 128"),
    CODABAR("Codabar"),
    ITF("ITF"),
    QR_CODE("QR Code"),
    DATA_MATRIX("Data Matrix"),
    AZTEC("Aztec"),
    PDF_417("PDF417"),
    MAXICODE("MaxiCode"),
    RSS_14("RSS-14"),
    RSS_EXPANDED("RSS-Expanded");

    companion object {
        /**
         * Matches the exact string. An unknown string makes first throw NoSuchElementException, so
         * "QR code" fails against "QR Code".
         */
        fun valueFor(type: String) = values().first { it.type == type }
    }
}
