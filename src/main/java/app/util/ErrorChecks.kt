package app.util

import java.io.IOException
import java.security.KeyStoreException
import javax.net.ssl.SSLException
import retrofit2.HttpException

/**
 * Whether the server could not be reached (no network, refused, timed out), or, with
 * returnNoException, it answered that it is unavailable (5xx).
 */
fun Throwable.isNetworkError(returnNoException: Boolean): Boolean =
    this is IOException || (returnNoException && this is HttpException && code() >= 500)

/** Whether retrying cannot help: the secure connection itself failed. */
fun Throwable.isUnrecoverable(): Boolean = this is SSLException

/** Whether a key store failure may pass when the key store is opened again. */
fun Throwable.isKeystoreRetryable(): Boolean = this is KeyStoreException || cause is KeyStoreException
