/*
 * Checked exception with a fixed message for an attribute larger than 32 bytes.
 */
package errors;

public final class AttributeSizeException extends Exception {
    public AttributeSizeException() {
    super("Attribute size exceeds the expected 32 bytes max size");
    }
}
