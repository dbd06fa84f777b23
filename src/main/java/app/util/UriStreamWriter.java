package app.util;

import android.net.Uri;

import java.io.OutputStream;

/**
 * Writes the file behind a file uri into the stream it is given.
 */
public class UriStreamWriter implements ThrowingConsumer<OutputStream> {
    public final Uri uri;

    public UriStreamWriter(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void accept(OutputStream outputStream) throws Exception {
        ImageSaver.copyFileToStream(uri, outputStream);
    }
}
