/*
 * Concrete CryptoHolder with no members of its own; it inherits both lazy providers unchanged.
 */
package app.crypto;

public final class DefaultCryptoHolder extends CryptoHolder {
}
