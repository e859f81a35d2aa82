package util

import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * The error checks that decide whether a failed call means "no service" (the no-internet dialog
 * offers a retry) or is passed on.
 */
object KeyboardUtils {
    /** A cancelled coroutine: passed on as it is, never handled as a failure. */
    @JvmStatic
    fun isCancellation(e: Throwable): Boolean = e is CancellationException

    /**
     * The server could not be reached (no network, refused, timed out), or, with
     * withServerErrors, it answered that it is unavailable (5xx).
     */
    @JvmStatic
    fun isNetworkError(e: Throwable, withServerErrors: Boolean): Boolean =
        e is IOException || (withServerErrors && e is HttpException && e.code() >= 500)
}
