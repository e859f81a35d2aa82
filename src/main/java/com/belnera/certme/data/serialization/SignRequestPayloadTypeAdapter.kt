/*
 * Converts SignRequestPayloadType to and from JSON strings: it writes the payloadType property and
 * reads back through fromPayloadType, whose result is returned as is, null included.
 */
package com.belnera.certme.data.serialization

import com.belnera.certme.data.models.SignRequestPayloadType
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class SignRequestPayloadTypeAdapter : TypeAdapter<SignRequestPayloadType>() {

    override fun write(out: JsonWriter, value: SignRequestPayloadType) {
        out.value(value.payloadType)
    }

    override fun read(input: JsonReader): SignRequestPayloadType? =
        SignRequestPayloadType.fromPayloadType(input.nextString())

}
