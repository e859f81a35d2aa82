/*
 * Holds exactly one Key per KeyType and converts the whole set to and from a single byte array.
 * serialize concatenates key material in position order, and deserialize slices bytes back into
 * keys in that same order. The two stay compatible only while the positions and sizes in KeyType
 * stay unchanged. zeroOut wipes every held key.
 */
package com.belnera.certme.data.models

import errors.KeyNotFoundException
import errors.KeyStateException
import errors.KeyTypeMismatchException
import util.Utils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.EnumMap

class KeyStore constructor(keys: List<Key>) {

    private val keys: EnumMap<KeyType, Key> = EnumMap(KeyType::class.java)

    init {
        val expectedKeyTypes = KeyType.values()
        // The count check comes first, so the indexed lookup below cannot run past the end of the
        // list.
        if (keys.size != expectedKeyTypes.size) {
            throw KeyStateException()
        }

        for (expectedKeyType in expectedKeyTypes) {
            // Entries are read by position, so the caller must pass them already sorted by
            // position, or a type mismatch is thrown.
            val key = keys[expectedKeyType.position]

             if (expectedKeyType != key.keyType) {
                 throw KeyTypeMismatchException(expectedKeyType, key.keyType)
             }

            this.keys[expectedKeyType] = key
        }
    }

    fun getKey(keyType: KeyType): Key {
        return keys[keyType] ?: throw KeyNotFoundException(keyType)
    }

    @Throws(IOException::class)
    fun serialize(): ByteArray {
        val outputStream = ByteArrayOutputStream()
        try {
            // Sorting by position fixes the byte layout that deserialize expects.
            keys.keys.sortedBy { it.position }.forEach {
                outputStream.write(keys[it]?.material)
            }
            return outputStream.toByteArray()
        } finally {
            Utils.close(outputStream)
        }
    }

    fun zeroOut() {
        keys.values.forEach {
            it.zeroOut()
        }
    }

    companion object {

        fun deserialize(serializedKeyStore: ByteArray): KeyStore {
            // With the current types the input must be 32 + 20 = 52 bytes, where bytes 0 to 31
            // become the private key and bytes 32 to 51 the database key.
            if (totalExpectedSize == serializedKeyStore.size) {
                val expectedKeyTypes = KeyType.values()
                val keys = mutableListOf<Key>()

                try {
                    var index = 0
                    for (expectedKeyType in expectedKeyTypes.sortedBy { it.position }) {
                        val keySize = expectedKeyType.size
                        val key = Key(expectedKeyType, serializedKeyStore.copyOfRange(
                                index,
                                index + keySize))
                        keys.add(key)

                        index += keySize
                    }
                } catch (e: Exception) {
                    for (key in keys) {
                        key.zeroOut()
                    }

                    throw e
                }

                return KeyStore(keys)
            }

            throw KeyStateException()
        }

        /**
         * The sum of all key sizes, which is 52 for the current types.
         */
        private val totalExpectedSize: Int = KeyType.values().fold(0) { totalSize, keyType -> totalSize + keyType.size }
    }
}
