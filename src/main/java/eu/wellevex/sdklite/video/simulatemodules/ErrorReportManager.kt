/*
 * Posts an error report to the REST endpoint that matches the configured video service, wrapping
 * the detail and the fixed user environment in one ErrorReported body. The request runs on the IO
 * scheduler, and the observer itself is returned so the caller can dispose it to cancel the
 * request. Failures are logged, not rethrown.
 */
package eu.wellevex.sdklite.video.simulatemodules

import io.reactivex.internal.observers.ConsumerSingleObserver
import eu.wellevex.sdklite.video.contract.api.rest.EidApi
import eu.wellevex.sdklite.video.contract.api.rest.VideoService
import eu.wellevex.sdklite.video.contract.dto.rest.response.ErrorReported
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.ErrorReportDetail
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.UserEnvironment
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import android.util.Log

/**
 * General purpose class for reporting errors.
 *
 * @param api The [EidApi] object that will be used to report errors.
 */
class ErrorReportManager(
    private val api: EidApi,
    private val userEnvironment: UserEnvironment,
    private val videoService: VideoService
) {

    /**
     * Class name used as the log tag when a report fails.
     */
    private val tag = ErrorReportManager::class.java.name

    /**
     * Sends information about an error.
     *
     * @param errorReportDetail Information about the error.
     * @return The disposable of the asynchronous request.
     */
    fun report(errorReportDetail: ErrorReportDetail): Disposable {
        // The when covers VIDEO_ID, VIDEO_SCAN and SMILE_ID with no else branch, so each service
        // picks its own report call with an identical body, and a new VideoService constant must
        // be handled here.
        val observable = when (videoService) {
            VideoService.VIDEO_ID -> api.reportVideoIdError(
                ErrorReported(
                    errorReportDetail = errorReportDetail,
                    userEnvironment = userEnvironment
                )
            )
            VideoService.VIDEO_SCAN -> api.reportVideoScanError(
                ErrorReported(
                    errorReportDetail = errorReportDetail,
                    userEnvironment = userEnvironment
                )
            )
            VideoService.SMILE_ID -> api.reportSmileIdError(
                ErrorReported(
                    errorReportDetail = errorReportDetail,
                    userEnvironment = userEnvironment
                )
            )
        }
        // The observer is built separately because subscribing with an observer returns nothing;
        // this ConsumerSingleObserver is itself the Disposable handed back to the caller.
        val observer = ConsumerSingleObserver<Any>(
            {
                "Error reported succeed $errorReportDetail"
            },
            {
                Log.e(tag, "Error reported failed $errorReportDetail", it)
            }
        )
        observable.subscribeOn(Schedulers.io())
            .subscribe(observer)
        return observer
    }
}
