/*
 * Receives frames from one capture's ImageReader on the main thread and passes them to the
 * session, tagged with the request the reader was made for. The session ignores frames from stale
 * readers or requests.
 */
package capture2;

import android.media.ImageReader;

import capture.CaptureRequest;

public final class FrameListener implements ImageReader.OnImageAvailableListener {
    public final ContinuousProjectionSession session;
    public final CaptureRequest request;

    public FrameListener(ContinuousProjectionSession session, CaptureRequest request) {
        this.session = session;
        this.request = request;
    }

    @Override // android.media.ImageReader.OnImageAvailableListener
    public final void onImageAvailable(ImageReader imageReader) {
        this.session.handleImageAvailable(this.request, imageReader);
    }
}
