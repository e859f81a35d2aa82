package errors;

import java.io.IOException;

/**
 * Signals a failure which was not triggered by an user action and is safe to ignore.
 */
public final class SilentIoException extends IOException {

    /**
     * Extends IOException, so generic IOException handlers also receive this exception.
     */
    public SilentIoException() {
        super("This exception was not triggered by an user action and can be safely ignored.");
    }
}
