package pro.capture.screenshot.imaging;

/**
 * JNI bindings of the native image library; the package, class and method
 * names must match the native side.
 */
public class a_2 {

    static {
        // Runs once when the class initializes, so a missing library fails the first use of a_2.
        // The methods are synchronized static, so native calls never overlap.
        System.loadLibrary("libds");
    }

    /**
     * Merges two frames into one.
     *
     * @param editor   previous frame
     * @param provider next frame
     * @param offset   the vertical offset between the two frames
     */
    public synchronized static native void a(CaptureFrame editor, CaptureFrame provider, int offset);

    /**
     * Finds the offset between frames.
     *
     * @return the offset
     */
    public synchronized static native int b(CaptureFrame from, int toFrameIDOffset);

    /**
     * Checks the content of a frame.
     */
    public synchronized static native boolean c(CaptureFrame frame);
}
