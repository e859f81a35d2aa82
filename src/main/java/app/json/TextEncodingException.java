/*
 * Exception type that passes a generator object and a message straight to its superclass
 * constructor.
 */
package app.json;

public final class TextEncodingException extends com.fasterxml.jackson.core.h_2 {

    public TextEncodingException(com.fasterxml.jackson.core.i_2 jsonGenerator, String message) {
        super(jsonGenerator, message);
    }
}
