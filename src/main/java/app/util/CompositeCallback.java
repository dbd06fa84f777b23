package app.util;

import java.util.List;

import app.result.Result;
import app.result.ResultCallback;
import media.ImageFormat;

/**
 * The end of ImageSaver.deleteMediaFiles: reports the deleted uris to the media listener, then
 * passes the result on to the caller's callback.
 */
public class CompositeCallback implements ResultCallback {
    public final List deletedUris;
    public final ImageFormat format;
    public final ResultCallback callback;

    public CompositeCallback(List deletedUris, ImageFormat format, ResultCallback callback) {
        this.deletedUris = deletedUris;
        this.format = format;
        this.callback = callback;
    }

    @Override
    public void onResult(Result result) {
        ImageSaver.trashMediaFiles(deletedUris, format, callback, result);
    }
}
