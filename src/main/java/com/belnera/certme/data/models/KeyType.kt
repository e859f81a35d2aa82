/*
 * A type's position fixes its order in serialized bytes, and its size is its byte length.
 */
package com.belnera.certme.data.models

enum class KeyType constructor(val position: Int, val size: Int) {

    PRIVATE_KEY(0, 32),
    DATABASE_KEY(1, 20)

}
