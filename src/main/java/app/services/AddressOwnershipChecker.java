package app.services;

public interface AddressOwnershipChecker {
    /**
     * The Boolean ownership result arrives through the continuation argument.
     */
    Object checkAddressOwnership(String address, zg.d_2<? super Boolean> continuation);
}
