package app.util

import errors.SilentIoException
import java.io.IOException
import java.security.KeyStoreException
import javax.net.ssl.SSLException
import retrofit2.HttpException

/**
 * Whether the failure, or one of its causes, is a failure to reach the server: an IOException that
 * is no HTTP answer. A SilentIoException (a call that went out without a token) counts only when
 * returnNoException is true.
 */
fun Throwable.isNetworkError(returnNoException: Boolean): Boolean =
    causes().any { it is IOException && (returnNoException || it !is SilentIoException) && it !is SSLException } &&
        causes().none { it is HttpException }

/** Whether retrying cannot help: the secure connection itself failed. */
fun Throwable.isUnrecoverable(): Boolean = causes().any { it is SSLException }

/** Whether a key store failure may pass when the key store is opened again. */
fun Throwable.isKeystoreRetryable(): Boolean =
    causes().any { it is KeyStoreException }

private fun Throwable.causes(): Sequence<Throwable> = generateSequence(this) { it.cause?.takeIf { cause -> cause !== it } }
