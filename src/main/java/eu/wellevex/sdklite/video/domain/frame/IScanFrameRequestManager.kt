/*
 * Declares scan frame retrieval by width, phase, quality and an optional area. One call yields a
 * String in a Single. The other also takes barcode features, an interval and an attempt count, and
 * emits ReaderResult values over an Observable.
 */
package eu.wellevex.sdklite.video.domain.frame

import eu.wellevex.sdklite.video.domain.frame.model.ReaderResult
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.Fase
import io.reactivex.Observable
import io.reactivex.Single

interface IScanFrameRequestManager {
    fun getScanFrame(
            width: Int,
            phase: Fase,
            quality: Int,
            area: Area?
    ): Single<String>

    fun getScanFrameWithBarcodes(
            width: Int,
            phase: Fase,
            quality: Int,
            features: Map<BarcodeType, Area?>,
            interval: Long,
            attempts: Int,
            area: Area?
    ): Observable<ReaderResult>
}
