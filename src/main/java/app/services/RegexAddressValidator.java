/*
 * Validates addresses against a single regular expression.
 */
package app.services;

/**
 * Regex -based address validator. Accepts the formats: "0xffffffffffffffffffffffffffffffffffffffff" (Hex).
 */
public final class RegexAddressValidator implements AddressValidator {
    /**
     * Anchored and lowercase only: "0x" plus exactly 40 characters from 0-9a-f. Uppercase A-F, a
     * "0X" prefix, or 39 or 41 digits are all rejected.
     */
    public final kotlin.text.Regex addressPattern = new kotlin.text.Regex("^0x[0-9a-f]{40}$");

    @Override
    public boolean isValidAddress(String address) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(address, "address");
        boolean isValid = addressPattern.matches(address);
        return isValid;
    }
}
