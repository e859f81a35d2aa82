package app.util

import java.security.KeyStoreException
import javax.net.ssl.SSLException
import util.KeyboardUtils

/**
 * Whether the server could not be reached, or, with returnNoException, it answered that it is
 * unavailable: KeyboardUtils.isNetworkError in the form of an extension.
 */
fun Throwable.isNetworkError(returnNoException: Boolean): Boolean = KeyboardUtils.isNetworkError(this, returnNoException)

/** Whether retrying cannot help: the secure connection itself failed. */
fun Throwable.isUnrecoverable(): Boolean = this is SSLException

/** Whether a key store failure may pass when the key store is opened again. */
fun Throwable.isKeystoreRetryable(): Boolean = this is KeyStoreException || cause is KeyStoreException
