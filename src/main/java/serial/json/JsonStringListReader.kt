/*
 * Turns a JSON string into a list of strings through JsonSerializer; a null input gives null
 * without calling the serializer.
 */
package serial.json

import app.services.JsonSerializer
import com.google.gson.reflect.TypeToken

class JsonStringListReader(val jsonService: JsonSerializer) {

    fun parseStringList(json: String?): List<String>? {
        return if (json != null) {
            val typeToken = ReaderTypeToken()
            jsonService.fromJsonType(json, typeToken.type)
        } else {
            null
        }
    }


    /**
     * Subclassing TypeToken keeps the List<String> element type at runtime.
     */
    class ReaderTypeToken : TypeToken<List<String>>() {}
}
