/*
 * Posted when a reader is attached. Unless a frame cancels it first, it fails whatever request is
 * pending.
 */
package capture2;

public final class FrameTimeoutTask implements Runnable {
    public final ContinuousProjectionSession session;

    public FrameTimeoutTask(ContinuousProjectionSession session) {
        this.session = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.session.failFrameTimeout();
    }
}
