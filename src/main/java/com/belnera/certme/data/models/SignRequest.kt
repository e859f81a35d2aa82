package com.belnera.certme.data.models

import java.util.Date

/**
 * Capability interface fulfilled by all types of sign requests defined in this module.
 */
interface SignRequest {

    /**
     * Creates a view of the current [SignRequest] instance that can be used as a [PayloadLessSignRequest].
     *
     * Applying this function on a non [PayloadLessSignRequest] instance will yield [ClassCastException].
     */
    fun asPayloadLessSignRequest(): PayloadLessSignRequest
    = this as PayloadLessSignRequest

    /**
     * Creates a view of the current [SignRequest] instance that can be used as a [PayloadSignRequest] capable of
     * returning [T].
     *
     * Applying this function on a non [PayloadSignRequest] instance will yield [ClassCastException].
     */
    fun <T> asPayloadSignRequest(): PayloadSignRequest<T>
    = this as PayloadSignRequest<T>

    val cancellationUrl: String
    val createdAt: Date
    val expiresAt: Date
    val id: String
    val provider: Provider
    val responseUrl: String
    val service: Service?

    /**
     * Computes the expiration state of the current [SignRequest] at the given point in time.
     */
    val expirationState: ExpirationState
        get() {
            // Milliseconds are divided by 1000 and truncated, then narrowed to Int. For example, a
            // span of 330,500 ms gives 330. Spans beyond Int.MAX_VALUE seconds (about 68 years) do
            // not fit and wrap.
            val totalSeconds = ((expiresAt.time - createdAt.time) / 1000).toInt()
            // The clock is read on every access, so each read of expirationState can differ. The
            // value goes negative once expiresAt has passed.
            val expiresInSeconds = ((expiresAt.time - Date().time) / 1000).toInt()
            // Because of the truncation, anything under one second left (for example 999 ms)
            // becomes 0 and already counts as expired.
            return ExpirationState(totalSeconds, expiresInSeconds, expiresInSeconds <= 0)
        }

    fun isPayloadLessSignRequest(): Boolean
    = this is PayloadLessSignRequest

    fun isPayloadSignRequest(): Boolean
    = this is PayloadSignRequest<*>

    /**
     * The && short-circuits, so the cast only runs after the type check and cannot throw
     * ClassCastException.
     */
    fun isTextPayloadSignRequest(): Boolean
    = this.isPayloadSignRequest()
        && this.asPayloadSignRequest<Any>().payloadType == SignRequestPayloadType.TEXT

    fun isVerificationPayloadSignRequest(): Boolean
    = this.isPayloadSignRequest()
        && this.asPayloadSignRequest<Any>().payloadType == SignRequestPayloadType.VERIFICATION

    /**
     * Represents the expiration state of the current [SignRequest].
     *
     * This is a lightweight and type-agnostic structure that can be used as an intermediary when initializing
     * other entities (like DTOs).
     *
     * @property totalSeconds the number of seconds between [SignRequest.expiresAt] and [SignRequest.createdAt]
     * @property expiresInSeconds the number of seconds that separates the [SignRequest.expiresAt] from the current time
     * @property isExpired reflects the current sign request's expiration status at the given point in time. It's simply
     * a utility flag based on this statement `expiresInSeconds <= 0`.
     */
    data class ExpirationState(val totalSeconds: Int, val expiresInSeconds: Int, val isExpired: Boolean)

}
