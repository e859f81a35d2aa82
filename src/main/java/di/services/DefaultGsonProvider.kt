/*
 * Builds the app's Gson once per provider, when the provider is constructed. It uses a
 * null-checking adapter factory plus adapters for dates, local dates and times, API error codes,
 * sign-request payload types and sign requests.
 */
package di.services

import com.belnera.certme.data.models.SignRequest
import com.belnera.certme.data.models.SignRequestPayloadType
import com.belnera.certme.data.models.remote.ApiErrorCode
import com.belnera.certme.data.serialization.ApiErrorCodeTypeAdapter
import com.belnera.certme.data.serialization.ISO8601DateAdapter
import com.belnera.certme.data.serialization.LocalDateAdapter
import com.belnera.certme.data.serialization.LocalTimeAdapter
import com.belnera.certme.data.serialization.NonNullableTypeAdapterFactory
import com.belnera.certme.data.serialization.SignRequestDeserializer
import com.belnera.certme.data.serialization.SignRequestPayloadTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.LocalDate
import java.time.LocalTime
import java.util.Date

/**
 * The app's Gson, with the adapters of data/serialization registered. The null check comes first,
 * so that the adapters registered after it take precedence for their own types.
 */
class DefaultGsonProvider : GsonProvider {
    /**
     * A Gson is thread-safe once created, so this single instance serves every caller of the
     * provider. Registering another adapter for one of these types further down the chain would
     * make that adapter win over the one here.
     */
    override val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(NonNullableTypeAdapterFactory())
        .registerTypeAdapter(Date::class.java, ISO8601DateAdapter())
        .registerTypeAdapter(LocalDate::class.java, LocalDateAdapter())
        .registerTypeAdapter(LocalTime::class.java, LocalTimeAdapter())
        .registerTypeAdapter(ApiErrorCode::class.java, ApiErrorCodeTypeAdapter())
        .registerTypeAdapter(SignRequestPayloadType::class.java, SignRequestPayloadTypeAdapter())
        .registerTypeAdapter(SignRequest::class.java, SignRequestDeserializer())
        .create()
}
