/*
 * Zero-fills byte arrays and closes streams, dropping any IOException that the close throws.
 */
package util

import java.io.Closeable
import java.io.IOException

object Utils {
    fun wipe(bytes: ByteArray) {
        bytes.fill(0)
    }

    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
