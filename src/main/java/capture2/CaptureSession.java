/*
 * Contract for a capture backend and its listener. In ContinuousProjectionSession, onStarted is
 * followed by at most one onCaptured or onError per accepted request, each carrying the request's
 * mode.
 */
package capture2;

import android.graphics.Bitmap;
import android.net.Uri;

import capture.CaptureMode;
import capture.CaptureRequest;

public interface CaptureSession {

    String getName();

    void capture(CaptureRequest params);

    boolean isReady();

    void destroy();

    void close();

    interface CaptureListener {

        void onCaptured(
                Bitmap bitmap,
                Uri uri,
                CaptureMode mode
        );

        void onError(CaptureMode mode, Throwable throwable);

        void onStarted(CaptureMode mode);

    }

}
