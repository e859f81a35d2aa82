/*
 * Wraps Gson's normal adapter for Kotlin classes so that, once an object is read, every
 * non-nullable Kotlin property is checked through reflection, and a null in any of them fails the
 * parse. Writing passes straight through to the delegate.
 */
package com.belnera.certme.data.serialization

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.JsonParseException
import kotlin.reflect.jvm.kotlinProperty

/**
 * A Gson TypeAdapterFactory that throws on encountering unexpected null values, i.e. when the actual value evaluates null for a property that is
 * declared as non-nullable in Kotlin.
 */
class NonNullableTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // getDelegateAdapter skips this factory, so the returned wrapper reads through the next
        // adapter instead of wrapping itself.
        val delegate = gson.getDelegateAdapter(this, type)

        // Only classes annotated with kotlin.Metadata, which marks classes declared in Kotlin, are
        // wrapped; returning null lets Gson use its other factories for Java types.
        if (!type.rawType.declaredAnnotations.any { it.annotationClass.qualifiedName == JVM_ANNOTATION_METADATA }) {
            return null
        }

        return object : TypeAdapter<T>() {
            override fun read(input: JsonReader): T? {
                // A JSON null gives null from the delegate and skips the check. Only fields
                // declared directly on the class are inspected; for example, reading {} into a
                // class with val name: String finds name null and throws, naming [name].
                return delegate.read(input)?.also { value ->
                    val valuePropertiesWithUnexpectedNullValues = type.rawType.declaredFields.map { it.kotlinProperty }
                        .filterNotNull().filterNot { it.returnType.isMarkedNullable }
                        .find { it.getter.call(value) == null }

                    if (valuePropertiesWithUnexpectedNullValues != null) {
                        throw JsonParseException(
                            "Value of non-nullable member [${valuePropertiesWithUnexpectedNullValues.name}] " +
                                    "cannot be null. Original value was :$value"
                        )
                    }
                }
            }

            /**
             * Writing performs no null check at all.
             */
            override fun write(out: JsonWriter, value: T?) = delegate.write(out, value)
        }
    }

    companion object {
        private const val JVM_ANNOTATION_METADATA = "kotlin.Metadata"
    }
}
