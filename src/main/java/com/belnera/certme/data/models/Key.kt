/*
 * Holds raw key bytes tagged with a KeyType, and zeroOut wipes those bytes in place.
 */
package com.belnera.certme.data.models

import errors.KeySizeMismatchException
import util.Utils

class Key(val keyType: KeyType, val material: ByteArray) {

    init {
        val size = size()

        // Construction fails unless the byte count equals the type's declared size, for example
        // exactly 32 bytes for PRIVATE_KEY.
        if (keyType.size != size) {
            throw KeySizeMismatchException(keyType, size)
        }
    }

    fun size(): Int {
        return material.size
    }

    fun zeroOut() {
        Utils.wipe(material)
    }
}
