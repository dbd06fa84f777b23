package common;

/**
 * The MediaProjection of a capture ended (its consent was used up or the system stopped it) before
 * a frame arrived; the service asks for consent again once.
 */
public class MediaProjectionEndException extends IllegalStateException {
    public MediaProjectionEndException(String message) {
        super(message);
    }
}
