/*
 * Prints debug messages to standard output only when DEBUG_LOG is true.
 */
package eu.wellevex.sdklite.video.kotlin_utils

const val DEBUG_LOG = false

internal fun debugLog(msg: String) {
    if (DEBUG_LOG) {
        println(msg)
    }
}
