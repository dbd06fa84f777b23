/*
 * Pass-through transform for any type: the value goes out untouched, and each call also triggers
 * one native a_2.b call.
 */
package app.bitmap;

import pro.capture.screenshot.imaging.CaptureFrame;
import pro.capture.screenshot.imaging.a_2;

public class IdentityStep<T> extends BaseTransform<T, T> {

    @Override
    public T apply(T input) {
        // runs the stitch engine once on an empty image, then passes the input through
        a_2.b(new CaptureFrame(), 0);
        return input;
    }
}
