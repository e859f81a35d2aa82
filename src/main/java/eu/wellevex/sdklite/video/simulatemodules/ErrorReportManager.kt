package eu.wellevex.sdklite.video.simulatemodules

import cg.d_2
import eu.wellevex.sdklite.video.contract.api.rest.EidApi
import eu.wellevex.sdklite.video.contract.api.rest.VideoService
import eu.wellevex.sdklite.video.contract.dto.rest.response.ErrorReported
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.ErrorReportDetail
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.UserEnvironment
import pg.a_2
import vf.b_2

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

    private val tag = ErrorReportManager::class.java.name

    /**
     * Sends information about an error.
     *
     * @param errorReportDetail Information about the error.
     * @return The disposable of the asynchronous request.
     */
    fun report(errorReportDetail: ErrorReportDetail): b_2 {
        // The endpoint depends on videoService, but every branch sends the same ErrorReported body
        // that pairs the detail with userEnvironment.
        val observable = when (videoService) {
            VideoService.VIDEO_ID -> api.reportVideoIdError(
                errorReported = ErrorReported(
                    errorReportDetail = errorReportDetail,
                    userEnvironment = userEnvironment
                )
            )
            VideoService.VIDEO_SCAN -> api.reportVideoScanError(
                errorReported = ErrorReported(
                    errorReportDetail = errorReportDetail,
                    userEnvironment = userEnvironment
                )
            )
            VideoService.SMILE_ID -> api.reportSmileIdError(
                errorReported = ErrorReported(
                    errorReportDetail = errorReportDetail,
                    userEnvironment = userEnvironment
                )
            )
        }
        val observer = d_2<Any>(
            {
                "Error reported succeed $errorReportDetail"
            },
            {
                "Error reported failed $errorReportDetail"
            }
        )
        observable.c(a_2.c)
            .a(observer)
        // The returned observer is the same object that was passed to a(), so the caller gets a
        // handle on this specific request.
        return observer
    }
}
