/*
 * Returns the values of a map as a list, dropping the keys.
 */
package eu.wellevex.sdklite.video.kotlin_utils

internal fun <V, K> valueMapToList(map: Map<V, K>): List<K>{
    return map.values.toList()
}
