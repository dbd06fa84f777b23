/*
 * Base unchecked serialization error, so it can be caught either as itself or as an
 * IllegalArgumentException.
 */
package serialization;

public class SerializationException extends IllegalArgumentException {
	public SerializationException(String message) {
		super(message);
	}

	public SerializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
