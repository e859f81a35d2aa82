/*
 * NullPointerException with a fixed message for a missing dynamic link.
 */
package errors;

public final class NullDynamicLinkException extends NullPointerException {

    public NullDynamicLinkException() {
        super("Null dynamic link");
    }
}
