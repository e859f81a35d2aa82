/*
 * Subclassing TypeToken keeps the List<String> generic type available at runtime for Gson.
 */
package serial.json

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
