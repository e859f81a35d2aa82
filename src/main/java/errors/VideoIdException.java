package errors;

import androidx.annotation.NonNull;

public final class VideoIdException extends Exception {

    /**
     * Public, so callers read the provider code without parsing the message.
     */
    public final String errorCode;

    /**
     * Used when the video ID provider fails.
     */
    public VideoIdException(@NonNull String errorCode) {
        super("VideoID failed w/ error code: ".concat(errorCode));

        this.errorCode = errorCode;
    }
}
