/*
 * Holds connection routing data in top-level mutable state. generateStickySessions derives a
 * sticky-session string and request headers from a Connection, the Java getters read them back,
 * and clear resets both.
 */
package eu.wellevex.sdklite.video.service

import eu.wellevex.sdklite.video.contract.dto.rest.response.Connection

var stickySessions: String? = null
var headers: Map<String, String>? = null

fun getStickySessionsJava(): String? = stickySessions

fun getHeadersJava(): Map<String, String>? = headers

fun clear() {
    stickySessions = null
    headers = null
}

/**
 * Each field is overwritten only when this connection supplies a value for it. Values from an
 * earlier call survive otherwise, so call clear first to drop them.
 */
fun generateStickySessions(connection: Connection?) {
    connection?.querystring?.takeIf { it.isNotEmpty() }?.let {
        // The first query parameter becomes the sticky session as "key=value"
        val first = it.toList().first()
        stickySessions = "${first.first}=${first.second}"
    }

    val headersMap = mutableMapOf<String, String>()
    connection?.headers?.forEach { (key, value) ->
        headersMap[key] = value
    }

    var cookiesString = ""
    // Cookies are joined as key=value; pairs, so a=1 and b=2 give a=1;b=2; under Cookie. This
    // replaces any Cookie header taken from the connection.
    connection?.cookies?.forEach { (key, value) ->
        cookiesString = "$cookiesString$key=${value};"
    }
    if (cookiesString.isNotEmpty()) {
        headersMap["Cookie"] = cookiesString
    }

    if (headersMap.isNotEmpty()) {
        headers = headersMap
    }
}
