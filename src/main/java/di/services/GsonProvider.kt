/*
 * Declares one read-only Gson instance property for implementers to supply.
 */
package di.services

import com.google.gson.Gson

interface GsonProvider {
    val gson: Gson
}
