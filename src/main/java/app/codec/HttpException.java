/*
 * Defines an IOException for failed HTTP requests, built from a status code, a message, or a
 * message with a code, always with a null cause.
 */
package app.codec;

import java.io.IOException;

public final class HttpException extends IOException {
    public HttpException(int statusCode) {
        super(androidx.appcompat.widget.d_2.c("Http request failed with status code: ", statusCode), null);
    }

    public HttpException(String message) {
        super(message, null);
    }

    /**
     * Only the message reaches the superclass here; the status code argument is not stored by this
     * constructor.
     */
    public HttpException(String message, int statusCode) {
        super(message, null);
    }
}
