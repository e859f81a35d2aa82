/*
 * Holds the initialization vector and ciphertext bytes; as a plain class, its equality is by
 * reference.
 */
package com.belnera.certme.data.models

class EncryptedData(val initializationVector: ByteArray, val cipherText: ByteArray)
