package app.result

import errors.ApiErrorException
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * A call's outcome as the video verification sorts it: a body with status 200 or another 2xx, a
 * success without a body, the server's error, or a failure to get an answer.
 */
sealed class CallResult<out T> {
    sealed class Success<out T> : CallResult<T>() {
        class Ok<T>(val data: T) : Success<T>()
        class Other<T>(val data: T) : Success<T>()
        object Empty : Success<Nothing>()
    }

    sealed class Failure : CallResult<Nothing>() {
        abstract val throwable: Throwable

        class Error(override val throwable: ApiErrorException) : Failure()
        class Other(override val throwable: Throwable) : Failure()
    }
}

object CallAwaiter {
    /** Waits for a call of ApiService and sorts its outcome; a failure to reach the server is Failure.Other. */
    suspend fun <T> await(call: Deferred<Response<T>>): CallResult<T> {
        val result = try {
            awaitResult(call)
        } catch (e: Exception) {
            return CallResult.Failure.Other(e)
        }
        return when (result) {
            is Result.Success.OkStrictHttp200 -> CallResult.Success.Ok(result.value)
            is Result.Success.Ok -> CallResult.Success.Other(result.value)
            is Result.Success.OkNoContent -> CallResult.Success.Empty
            is Result.Error.ApiError -> CallResult.Failure.Error(result.throwable)
            is Result.Error -> CallResult.Failure.Other(result.throwable)
            else -> CallResult.Failure.Other(IllegalStateException(result.toString()))
        }
    }
}
