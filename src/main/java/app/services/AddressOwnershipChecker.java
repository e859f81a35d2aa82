/*
 * Suspend-style check of a given address's ownership that resolves to a Boolean.
 */
package app.services;

public interface AddressOwnershipChecker {
    Object checkAddressOwnership(String address, kotlin.coroutines.Continuation<? super Boolean> continuation);
}
