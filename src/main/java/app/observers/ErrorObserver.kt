package app.observers

import androidx.lifecycle.Observer
import app.util.isNetworkError
import errors.CryptoAuthenticationException

/**
 * Sorts a screen's errors: a failure to reach the server goes to [onServiceErrorReceived], a
 * failed authentication of the key store, which ends what the screen was doing, to
 * [onTerminalError], and any other error to [onError].
 */
open class ErrorObserver(
    private val onServiceErrorReceived: (Exception) -> Any?,
    private val onTerminalError: () -> Any?,
    private val onError: (Exception) -> Any?,
) : Observer<Exception?> {
    override fun onChanged(value: Exception?) {
        val error = value ?: return
        when {
            error.isNetworkError(returnNoException = false) -> onServiceErrorReceived(error)
            error is CryptoAuthenticationException || error.cause is CryptoAuthenticationException -> onTerminalError()
            else -> onError(error)
        }
    }
}
