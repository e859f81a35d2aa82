package eu.wellevex.sdklite.video.exception;

/**
 * The device's cameras do not meet what the session needs.
 */
public class CameraRequerimentsException extends RuntimeException {
    public CameraRequerimentsException(String message) {
        super(message);
    }
}
