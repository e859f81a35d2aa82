package app.signing

import com.belnera.certme.data.models.SignRequestContext
import com.belnera.certme.data.models.SignResponse

/**
 * One sign request, opened from a deep link: fetch and check it, answer it or cancel it, and track
 * whether signing is running. SignFlow.java is the decompiled form of this interface.
 */
interface SignFlow {
    suspend fun cancel()

    suspend fun handleResponse(response: SignResponse)

    fun isSigning(): Boolean

    suspend fun sign()

    fun setSigning(cancelNotification: Boolean)

    fun getContext(): SignRequestContext?

    /** Whether a sign request is waiting, under the name that the video verification's screens use. */
    fun hasSignRequest(): Boolean = isSigning()

    /** Drops the waiting sign request (and its notification when asked), as [setSigning] does. */
    fun clear(cancelNotification: Boolean = false) = setSigning(cancelNotification)
}
