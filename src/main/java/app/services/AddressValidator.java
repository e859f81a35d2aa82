package app.services;

/**
 * Validates address format
 */

public interface AddressValidator {
    /**
     * Returns true only when the address is in the implementation's accepted format.
     */
    boolean isValidAddress(String address);
}
