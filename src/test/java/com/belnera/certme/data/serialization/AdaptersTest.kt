/*
 * Reads and writes JSON through a Gson built with the app's adapters for dates, times, error
 * codes, payload types and sign requests. It also registers the factory that rejects nulls in
 * non-nullable fields. The shared sign-request fields carry no braces, so each test wraps them and
 * can append payloadType and payload. The sign-request deserializer picks the concrete class from
 * payloadType.
 */
package com.belnera.certme.data.serialization

import com.belnera.certme.data.models.PayloadLessSignRequest
import com.belnera.certme.data.models.PayloadSignRequest
import com.belnera.certme.data.models.Service
import com.belnera.certme.data.models.SignRequest
import com.belnera.certme.data.models.SignRequestPayloadType
import com.belnera.certme.data.models.SignRequestVerificationPayload
import com.belnera.certme.data.models.remote.ApiErrorCode
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import errors.TermsApproveEntriesNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.LocalTime
import java.util.Date

class AdaptersTest {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, ISO8601DateAdapter())
        .registerTypeAdapter(LocalDate::class.java, LocalDateAdapter())
        .registerTypeAdapter(LocalTime::class.java, LocalTimeAdapter())
        .registerTypeAdapter(ApiErrorCode::class.java, ApiErrorCodeTypeAdapter())
        .registerTypeAdapter(SignRequestPayloadType::class.java, SignRequestPayloadTypeAdapter())
        .registerTypeAdapter(SignRequest::class.java, SignRequestDeserializer())
        .registerTypeAdapterFactory(NonNullableTypeAdapterFactory())
        .create()

    /**
     * expiresAt carries a +02:00 offset while createdAt is UTC, so expiry falls before creation:
     * five minutes later on the clock, but two hours earlier in UTC.
     */
    private val signRequest = """"id":"s1","createdAt":"2024-05-01T10:00:00Z","expiresAt":"2024-05-01T10:05:00+02:00",
        "provider":{"address":"0xabc"},"service":{"name":"Bank"},"responseUrl":"r","cancellationUrl":"c""""

    @Test
    fun datesAndTimesRoundTrip() {
        val date = gson.fromJson("\"2024-05-01T10:00:00+02:00\"", Date::class.java)
        // The +02:00 offset is taken out, so 10:00 local becomes 08:00 UTC, and writing gives UTC
        // with a Z suffix.
        assertEquals(1714550400000L, date.time)
        assertEquals("\"2024-05-01T08:00:00Z\"", gson.toJson(date))
        assertEquals(LocalTime.of(9, 30), gson.fromJson("\"09:30\"", LocalTime::class.java))
        assertEquals(LocalDate.of(2025, 1, 31), gson.fromJson("\"2025-01-31\"", LocalDate::class.java))
    }

    @Test
    fun unknownCodesFallBack() {
        assertEquals(ApiErrorCode.EID_REVOKED, gson.fromJson("\"EID_REVOKED\"", ApiErrorCode::class.java))
        // An unknown error code or payload type reads as UNKNOWN instead of failing the parse.
        assertEquals(ApiErrorCode.UNKNOWN, gson.fromJson("\"NEW_CODE\"", ApiErrorCode::class.java))
        assertEquals(SignRequestPayloadType.UNKNOWN, gson.fromJson("\"TEXT\"", SignRequestPayloadType::class.java))
    }

    @Test
    fun signRequestTypeFollowsThePayloadType() {
        val plain = gson.fromJson("{$signRequest}", SignRequest::class.java)
        assertTrue(plain is PayloadLessSignRequest)
        assertEquals(Service("Bank"), plain.service)

        val verification = gson.fromJson("""{$signRequest,"payloadType":"verification","payload":
            {"verificationDate":"2024-04-30","attributes":{"name":"Ana"},"expirationDate":"2026-04-30"}}""", SignRequest::class.java)
        val payload = (verification as PayloadSignRequest<*>).payload as SignRequestVerificationPayload
        assertEquals(mapOf("name" to "Ana"), payload.attributes)
        assertTrue(verification.isVerificationPayloadSignRequest())
        // From createdAt to expiresAt is 300 s by the clock minus 7200 s of offset, so
        // totalSeconds is -6900.
        assertEquals(300 - 7200, verification.expirationState.totalSeconds)
    }

    @Test(expected = TermsApproveEntriesNotFoundException::class)
    fun anUnknownPayloadTypeFailsTheRead() {
        // An unsupported payload type is expected to make the read throw
        // TermsApproveEntriesNotFoundException.
        gson.fromJson("{$signRequest,\"payloadType\":\"image\",\"payload\":\"x\"}", SignRequest::class.java)
    }

    @Test(expected = JsonParseException::class)
    fun aMissingNonNullableFieldFailsTheRead() {
        // name is null, so NonNullableTypeAdapterFactory makes the read fail with
        // JsonParseException.
        gson.fromJson("{\"name\":null}", Service::class.java)
    }
}
