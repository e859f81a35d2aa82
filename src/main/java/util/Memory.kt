package util

import java.io.ByteArrayOutputStream

/** Best-effort release of key material left on the heap after its use. */
fun cleanUpMemory() {
    Runtime.getRuntime().gc()
}

fun ByteArray.wipe() = Utils.wipe(this)

/** Overwrites what the stream holds with zeros, then closes it. */
fun ByteArrayOutputStream.release() {
    val written = size()
    reset()
    write(ByteArray(written), 0, written)
    reset()
    Utils.close(this)
}
