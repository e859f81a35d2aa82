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

    /** The message that an error dialog shows for the error. */
    @JvmStatic
    fun getErrorMessage(e: Throwable): String = e.localizedMessage ?: e.javaClass.simpleName

    /* The same message under the names that the screens use. */
    @JvmStatic
    fun messageOf(e: Throwable): String = getErrorMessage(e)

    @JvmStatic
    fun toErrorMessage(e: Throwable): String = getErrorMessage(e)

    @JvmStatic
    fun describeError(e: Throwable): String = getErrorMessage(e)

    @JvmStatic
    fun extractMessage(e: Throwable): String = getErrorMessage(e)

    /** Opens the soft keyboard for the view, which takes the focus. */
    @JvmStatic
    fun showKeyboard(activity: android.app.Activity, view: android.view.View) {
        view.requestFocus()
        (activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
            .showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(activity: android.app.Activity, view: android.view.View) {
        (activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
