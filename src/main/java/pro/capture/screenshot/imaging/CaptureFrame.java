/*
 * Holds a captured bitmap and the rectangle of its area, and is passed to the native image calls.
 */
package pro.capture.screenshot.imaging;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class CaptureFrame {

    public CaptureFrame() {

    }

    public Bitmap bitmap;

    //Capture bitmap area rectangle
    public Rect rect;
}
