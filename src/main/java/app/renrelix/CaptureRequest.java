/*
 * One web capture to draw: the web view and the range of its content, as width, height and the
 * top of the range in page pixels, that BitmapCaptureFunction draws into a bitmap.
 */
package app.renrelix;

import pro.capture.screenshot.widget.CapableWebView;

public class CaptureRequest {

    public final CapableWebView view;

    public final int width;

    public final int height;

    public final int top;

    public CaptureRequest(CapableWebView view, int width, int height, int top) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.top = top;
    }
}
