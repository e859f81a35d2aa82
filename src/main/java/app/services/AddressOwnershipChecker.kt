package app.services

/**
 * Whether an address belongs to a registered provider. AddressOwnershipChecker.java is the
 * decompiled form of this interface.
 */
interface AddressOwnershipChecker {
    suspend fun isValidProvider(address: String): Boolean
}
