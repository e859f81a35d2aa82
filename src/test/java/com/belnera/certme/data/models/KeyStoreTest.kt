/*
 * Checks the key store's byte layout and its guards. Keys are written one after another in their
 * fixed position order. A wrong total length, a wrong order or a wrong key size is each refused
 * with its own exception.
 */
package com.belnera.certme.data.models

import errors.KeySizeMismatchException
import errors.KeyStateException
import errors.KeyTypeMismatchException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class KeyStoreTest {

    private fun keyStore() = KeyStore(listOf(
        Key(KeyType.PRIVATE_KEY, ByteArray(32) { (it + 1).toByte() }),
        Key(KeyType.DATABASE_KEY, ByteArray(20) { (100 + it).toByte() })
    ))

    @Test
    fun serializedKeysComeBackInPositionOrder() {
        val bytes = keyStore().serialize()

        // 32 bytes of private key plus 20 of database key give 52; a store one byte short, as in
        // the next test, is refused.
        assertEquals(52, bytes.size)
        val restored = KeyStore.deserialize(bytes)
        assertArrayEquals(ByteArray(32) { (it + 1).toByte() }, restored.getKey(KeyType.PRIVATE_KEY).material)
        assertArrayEquals(ByteArray(20) { (100 + it).toByte() }, restored.getKey(KeyType.DATABASE_KEY).material)
    }

    @Test(expected = KeyStateException::class)
    fun aStoreOfAnotherLengthIsRefused() {
        KeyStore.deserialize(ByteArray(51))
    }

    @Test(expected = KeyTypeMismatchException::class)
    fun keysOutOfOrderAreRefused() {
        // The constructor checks the order itself, so the list is refused before any
        // serialisation.
        KeyStore(listOf(Key(KeyType.DATABASE_KEY, ByteArray(20)), Key(KeyType.PRIVATE_KEY, ByteArray(32))))
    }

    @Test(expected = KeySizeMismatchException::class)
    fun keyMaterialOfTheWrongSizeIsRefused() {
        Key(KeyType.PRIVATE_KEY, ByteArray(31))
    }

    @Test
    fun zeroOutWipesEveryKeyButNotTheSerializedCopy() {
        val store = keyStore()
        val bytes = store.serialize()
        val restored = KeyStore.deserialize(bytes)

        restored.zeroOut()

        assertTrue(restored.getKey(KeyType.PRIVATE_KEY).material.all { it == 0.toByte() })
        assertTrue(restored.getKey(KeyType.DATABASE_KEY).material.all { it == 0.toByte() })
        // Wiping the restored store must not reach bytes, whose first byte still holds the private
        // key's first value, 1.
        assertEquals(1.toByte(), bytes[0])
    }
}
