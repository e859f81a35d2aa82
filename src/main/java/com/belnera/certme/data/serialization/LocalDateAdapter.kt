/*
 * Writes LocalDate as the ISO-8601 text from toString and reads it back with LocalDate.parse,
 * which expects that same ISO format.
 */
package com.belnera.certme.data.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.time.LocalDate

class LocalDateAdapter : TypeAdapter<LocalDate>() {

    override fun write(out: JsonWriter, value: LocalDate) {
        out.value(value.toString())
    }

    override fun read(input: JsonReader): LocalDate =
        LocalDate.parse(input.nextString())

}
