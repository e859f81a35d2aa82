package errors;

/**
 * A NullPointerException subtype, so NullPointerException handlers catch it too.
 */
public final class NullResponseBodyException extends NullPointerException {

    /**
     * Exception for http requests where a null response body is returned.
     */
    public NullResponseBodyException() {
        super("Null HTTP response body");
    }

}
