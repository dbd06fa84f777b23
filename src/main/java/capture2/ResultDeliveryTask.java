/*
 * Returns a decode outcome, either a CaptureResult or a Throwable, to the main thread. The session
 * discards it unless its request is still the pending one.
 */
package capture2;

import capture.CaptureRequest;

public final class ResultDeliveryTask implements Runnable {
    public final ContinuousProjectionSession session;
    public final CaptureRequest request;
    public final Object result;

    public ResultDeliveryTask(ContinuousProjectionSession session, CaptureRequest request, Object result) {
        this.session = session;
        this.request = request;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.session.deliverResult(this.request, this.result);
    }
}
