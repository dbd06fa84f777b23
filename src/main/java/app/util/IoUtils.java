/*
 * Stream helpers: closing without a checked exception, and copying one stream into another in 8 KB
 * chunks.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public final class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void copyStream(InputStream input, OutputStream output) {
        byte[] buffer = new byte[8192];
        try {
            int read;
            // read returns -1 at end of stream, and only the bytes read on each pass are written,
            // so a short final chunk is not padded.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
