/*
 * NullPointerException with a fixed message for missing attribute DTOs.
 */
package errors;

public final class NullAttributeDtosException extends NullPointerException {
    public NullAttributeDtosException() {
        super("Null attributeDTOs");
    }
}
