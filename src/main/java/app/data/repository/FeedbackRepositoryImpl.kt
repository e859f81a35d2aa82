/*
 * Sends user feedback to the API, either linked to an eID with a rating or anonymous. Each method
 * runs its request inside withContext(Dispatchers.IO), waits for it with awaitResult, and maps the
 * Result to a return value or an exception. Success cases return their value unchanged, while
 * ApiError and NullBodyError rethrow the throwable they carry, so callers must handle failures as
 * exceptions.
 */
package app.data.repository

import app.network.ApiService
import app.result.Result
import app.result.awaitResult
import com.belnera.certme.data.models.Feedback
import errors.NoContentResponseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackRepositoryImpl(private val apiService: ApiService) :
    RemoteRequestSource {

    /**
     * The rating is wrapped into Feedback unchanged, with no range check here.
     */
    override suspend fun sendFeedback(eID: String, feedbackText: String, rating: Int): Any? {
        return withContext(Dispatchers.IO) {
            val result = awaitResult(
                apiService.submitFeedback(
                    eID,
                    Feedback(feedbackText, rating)
                )
            )
            // The when is the last expression of the withContext block, so the chosen branch's
            // value is what the method returns.
            when (result) {
                is Result.Success.Ok -> result.value
                is Result.Success.OkStrictHttp200 -> result.value
                is Result.Success.OkNoContent -> {
                    // An empty response only fits a Unit result
                    if (Any::class != Unit::class) throw NoContentResponseException()
                    Unit
                }
                is Result.Error.ApiError -> throw result.throwable
                is Result.Error.NullBodyError -> throw result.throwable
            }
        }
    }

    /**
     * The return type is the non-null Any, unlike the nullable Any? of sendFeedback.
     */
    override suspend fun sendAnonymousFeedback(feedbackText: String): Any {
        return withContext(Dispatchers.IO) {
            // Anonymous feedback carries no eID and uses -1 as its rating.
            val result = awaitResult(apiService.submitAnonymousFeedback(Feedback(feedbackText, -1)))
            when (result) {
                is Result.Success.Ok -> result.value
                is Result.Success.OkStrictHttp200 -> result.value
                is Result.Success.OkNoContent -> {
                    // An empty response only fits a Unit result
                    if (Any::class != Unit::class) throw NoContentResponseException()
                    Unit
                }
                is Result.Error.ApiError -> throw result.throwable
                is Result.Error.NullBodyError -> throw result.throwable
            }
        }
    }
}
