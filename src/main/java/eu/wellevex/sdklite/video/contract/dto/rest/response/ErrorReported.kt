/*
 * Error report that pairs the error detail with the user's environment.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response

import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.ErrorReportDetail
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.UserEnvironment
import eu.wellevex.sdklite.video.service.VideoIDBaseService

data class ErrorReported(
	val errorReportDetail: ErrorReportDetail,
	val userEnvironment: UserEnvironment,
	val attempt: Int? = VideoIDBaseService.attempt
)
