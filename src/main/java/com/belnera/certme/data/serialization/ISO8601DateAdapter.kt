/*
 * Serializes java.util.Date to a JSON string and parses it back, using the formatter from
 * DateFormats.formatters.dateFormatter() on the Date's Instant form. Both directions lock on the
 * adapter instance, so calls through one shared adapter run one at a time. Parsing goes from text
 * to a parsed temporal, then to an Instant, then to a Date.
 */
package com.belnera.certme.data.serialization

import android.annotation.SuppressLint
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import errors.NullIso8601DateException
import com.google.gson.JsonParseException
import formatting.DateFormats
import java.lang.reflect.Type
import java.text.ParseException
import java.time.DateTimeException
import java.time.Instant
import java.util.Date

class ISO8601DateAdapter :
    JsonSerializer<Date>,
    JsonDeserializer<Date> {

    @SuppressLint("NewApi")
    override fun serialize(date: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        synchronized(this) {
            val dateFormat = DateFormats.formatters.dateFormatter()
            // A null date is rejected with NullIso8601DateException instead of being written as
            // JSON null.
            return JsonPrimitive(dateFormat.format(date?.toInstant() ?: throw NullIso8601DateException()))
        }
    }

    @SuppressLint("NewApi")
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): Date {
        synchronized(this) {
            try {
                val dateFormat = DateFormats.formatters.dateFormatter()
                // Instant.from needs the parsed result to pin down an exact instant, so text
                // lacking that information fails here rather than producing a Date.
                return Date.from(Instant.from(dateFormat.parse(json.asString)))
            } catch (e: ParseException) {
                // Both parse failures and conversion failures are rethrown as JsonParseException,
                // so Gson callers see a single error type for malformed dates.
                throw JsonParseException(e)
            } catch (e: DateTimeException) {
                throw JsonParseException(e)
            }
        }
    }
}
