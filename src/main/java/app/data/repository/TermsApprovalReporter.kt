/*
 * Submits one approval of a given terms version through the terms repository's API and returns the
 * response value. It throws on API errors and on a success without a body.
 */
package app.data.repository

import errors.NoContentResponseException as UnexpectedEmptyResponseException
import app.result.Result
import app.result.awaitResult
import com.belnera.certme.data.models.TermsApprovalRequest

internal class TermsApprovalReporter(
    private val repository: TermsRepositoryImpl,
    private val termsVersion: String,
    private val approvalRequest: TermsApprovalRequest
) {
    /**
     * The return type is Any?, so callers must cast the value to the type they expect.
     */
    suspend fun reportApproval(): Any? {

        return when (val response =
            awaitResult(repository.apiService.submitTermsApproval(termsVersion, approvalRequest))) {
            is Result.Success.Ok -> response.value
            is Result.Success.OkStrictHttp200 -> response.value
            // a response without a body is rejected, a value is expected here
            is Result.Success.OkNoContent -> throw UnexpectedEmptyResponseException()
            is Result.Error.ApiError -> throw response.throwable!!
            is Result.Error.NullBodyError -> throw response.throwable!!
        }
    }
}
