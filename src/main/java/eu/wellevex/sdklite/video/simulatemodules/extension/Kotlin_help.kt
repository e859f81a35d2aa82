/*
 * Converts a decoder ReaderResult into the ResultScanFrame reply for a scan-frame request, and
 * holds two helpers that walk a result without outputting anything.
 */
package eu.wellevex.sdklite.video.simulatemodules.extension

import android.util.Base64
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ScanFrameRequested
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.ResultScanFrame
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose.Scans
import eu.wellevex.sdklite.video.domain.frame.model.ReaderResult

// The messages are built but not output anywhere.
fun printResult(
    readerResult: ReaderResult
) {
    "PreviewImage: ${readerResult.image.size}"
    readerResult.decoderResult.forEach {
        "barcodeArea: ${it.barcodeArea}"
        "barcodeImage: ${it.barcodeImage?.size}"
        "barcodeType: ${it.barcodeType}"
        it.decode
    }
}

// The messages are built but not output anywhere.
fun printResultScanFrame(
    resultScanFrame: ResultScanFrame
) {
    "PreviewImage: ${resultScanFrame.image.length}"
    resultScanFrame.scans?.let {
        it.features?.forEach { (name, feature) ->
        }
    }
}

/**
 * Image bytes become Base64 with DEFAULT flags, which insert line breaks. Lighting and exposure
 * stay null here, unlike the plain-frame reply, which sends false.
 */
fun transformReaderResult(
    scan: Map<String, ScanFrameRequested.Feature>,
    readerResult: ReaderResult,
    quality: Int,
    interval: Long
): ResultScanFrame {
    // Names come from scan in its iteration order and are paired with decoder results by index.
    // With keys [a, b], the first result becomes feature a. A third result makes keys[2] throw
    // IndexOutOfBoundsException, and fewer results than keys leave the remaining names out.
    val keys = scan.keys.toList()
    return ResultScanFrame(
        image = Base64.encodeToString(readerResult.image, Base64.DEFAULT),
        quality = quality,
        lighting = null,
        exposure = null,
        scans = Scans(
            interval = interval,
            attemptsMade = readerResult.attemptsToDecoder,
            features = readerResult.decoderResult.mapIndexed { index, decoderResult ->
                Pair(
                    keys[index],
                    eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose.Feature(
                        type = decoderResult.barcodeType.type,
                        area = decoderResult.barcodeArea,
                        data = eu.wellevex.sdklite.video.contract.dto.stomp.request.control.scanframe.compose.FeatureData(
                            decode = decoderResult.decode
                        )
                    )
                )
            }.toMap()
        )
    )
}
