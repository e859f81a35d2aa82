/*
 * Converts ApiErrorCode values to and from JSON strings for Gson: it writes the value's name and
 * reads back whatever ApiErrorCode.fromCode returns for the string.
 */
package com.belnera.certme.data.serialization

import com.belnera.certme.data.models.remote.ApiErrorCode
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ApiErrorCodeTypeAdapter : TypeAdapter<ApiErrorCode>() {
    override fun write(out: JsonWriter, value: ApiErrorCode) {
        out.value(value.name)
    }

    override fun read(input: JsonReader): ApiErrorCode? =
        ApiErrorCode.fromCode(input.nextString())
}
