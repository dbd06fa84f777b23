/*
 * Answers whether a bitmap has content by wrapping it in a b_2 request, passing that to a_2.c and
 * returning the negation of the result.
 */
package app.editmenu;

import android.graphics.Bitmap;

import blank.BlankChecker;

import app.util.Log;

public final class NativeBlankChecker implements BlankChecker {
    @Override
    public boolean hasContent(Bitmap bitmap) {
        try {
            pro.capture.screenshot.imaging.CaptureFrame request = new pro.capture.screenshot.imaging.CaptureFrame();
            request.bitmap = bitmap;
            return !pro.capture.screenshot.imaging.a_2.c(request);
        } catch (Throwable error) {
            Log.errorWithStack("NativeScreenBlankChecker", error, "blank check failed");
            // Any Throwable is logged and counted as content, so a failure never makes a bitmap
            // count as blank.
            return true;
        }
    }
}
