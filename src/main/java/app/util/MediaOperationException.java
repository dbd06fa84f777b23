/*
 * Checked exception that carries only a message string, with no cause.
 */
package app.util;

public final class MediaOperationException extends Exception {
    public MediaOperationException(String message) {
        super(message);
    }
}
