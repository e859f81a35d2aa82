/*
 * Converts LocalTime to and from JSON strings with the time formatter from DateFormats, so writing
 * and reading use one pattern and round-trip consistently.
 */
package com.belnera.certme.data.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import formatting.DateFormats
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class LocalTimeAdapter : TypeAdapter<LocalTime>() {

    private object TimeFormatterProvider : () -> DateTimeFormatter {
        override fun invoke(): DateTimeFormatter {
            return DateFormats.formatters.timeFormatter()
        }
    }

    /**
     * The formatter is fetched on first use and then kept for this adapter instance; by default,
     * lazy synchronizes that first fetch.
     */
    private val timeFormatter = lazy(TimeFormatterProvider)

    override fun write(out: JsonWriter, value: LocalTime) {
        out.value(value.format(timeFormatter.value))
    }

    override fun read(input: JsonReader): LocalTime =
        LocalTime.parse(input.nextString(), timeFormatter.value)
}
