/*
 * Error for an unknown field; for example, index 7 gives the message "An unknown field for index
 * 7".
 */
package serialization;

public final class UnknownFieldException extends SerializationException {
	public UnknownFieldException(String message) {
		super(message);
	}

	public UnknownFieldException(int index) {
		this("An unknown field for index " + index);
	}
}
