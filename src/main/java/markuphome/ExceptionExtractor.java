package markuphome;

import android.app.RecoverableSecurityException;

/**
 * Reads a delete failure as the recoverable security exception it was checked to be (Android 10+).
 */
public final class ExceptionExtractor {

    public static RecoverableSecurityException extract(Throwable error) {
        return (RecoverableSecurityException) error;
    }
}
