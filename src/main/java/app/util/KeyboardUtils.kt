package app.util

/** The checks of a failed call under the names that the video verification uses. */
object KeyboardUtils {
    /** The server could not be reached, or, with withServerErrors, answered that it is unavailable. */
    fun isNoServiceError(e: Throwable, withServerErrors: Boolean): Boolean = e.isNetworkError(withServerErrors)

    fun isUnrecoverable(e: Throwable): Boolean = e.isUnrecoverable()
}
