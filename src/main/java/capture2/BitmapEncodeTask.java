/*
 * Carries a frame's reader, its request and the rotation read when the frame arrived onto the
 * worker thread. There the session decodes the image, closes the reader and posts the outcome back
 * to the main thread.
 */
package capture2;

import android.media.ImageReader;

import capture.CaptureRequest;

public final class BitmapEncodeTask implements Runnable {
    public final ContinuousProjectionSession session;
    public final ImageReader reader;
    public final CaptureRequest request;
    public final int rotation;

    public BitmapEncodeTask(ContinuousProjectionSession session, ImageReader reader, CaptureRequest request, int rotation) {
        this.session = session;
        this.reader = reader;
        this.request = request;
        this.rotation = rotation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.session.encodeBitmap(this.reader, this.request, this.rotation);
    }
}
