package app.result

import com.belnera.certme.data.models.remote.ApiError
import com.belnera.certme.data.models.remote.ApiErrorCode
import com.belnera.certme.data.serialization.ApiErrorCodeTypeAdapter
import com.google.gson.GsonBuilder
import errors.ApiErrorException
import errors.NullResponseBodyException
import kotlinx.coroutines.Deferred
import retrofit2.Response

private val errorGson = GsonBuilder()
    .registerTypeAdapter(ApiErrorCode::class.java, ApiErrorCodeTypeAdapter())
    .create()

/**
 * Waits for a call of ApiService and sorts its outcome: a body with status 200, a body with
 * another 2xx status, no content (204 or 205), a success without a body, or an error status
 * with the ApiError that the server sent. A call that fails to reach the server throws.
 */
suspend fun <T> awaitResult(deferred: Deferred<Response<T>>): Result<T> {
    val response = deferred.await()
    val body = response.body()
    return when {
        !response.isSuccessful -> Result.Error.ApiError(ApiErrorException(apiError(response), response))
        response.code() == 204 || response.code() == 205 -> Result.Success.OkNoContent(response.raw())
        body == null -> Result.Error.NullBodyError(NullResponseBodyException())
        response.code() == 200 -> Result.Success.OkStrictHttp200(body, response.raw())
        else -> Result.Success.Ok(body, response.raw())
    }
}

private fun apiError(response: Response<*>): ApiError {
    val text = response.errorBody()?.string().orEmpty()
    val parsed = try {
        errorGson.fromJson(text, ApiError::class.java)
    } catch (e: RuntimeException) {
        null
    }
    // Gson leaves a missing field null, whatever its Kotlin type says
    @Suppress("SENSELESS_COMPARISON")
    return if (parsed != null && parsed.message != null && parsed.code != null) parsed
    else ApiError(text.ifEmpty { response.message() }, ApiErrorCode.UNKNOWN)
}
