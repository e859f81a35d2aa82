/*
 * Unchecked argument exception for an HTTP 204 reply mapped to a response type other than the
 * expected Unit.
 */
package errors;

public final class NoContentResponseException extends IllegalArgumentException {

    public NoContentResponseException() {
        super("Illegal response type for HTTP 204. Have you declared the expected response type Unit in the ApiService interface?");
    }

}
