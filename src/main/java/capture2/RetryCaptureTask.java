/*
 * Posted with a delay by capture. When it runs, it starts the capture only if its request is still
 * the session's pending one.
 */
package capture2;

import capture.CaptureRequest;

public final class RetryCaptureTask implements Runnable {
    public final ContinuousProjectionSession session;
    public final CaptureRequest request;

    public RetryCaptureTask(ContinuousProjectionSession session, CaptureRequest request) {
        this.session = session;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.session.retryIfCurrent(this.request);
    }
}
