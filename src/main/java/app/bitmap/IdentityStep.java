/*
 * Pass-through transform for any type: the value goes out untouched, and each call also triggers
 * one StitchEngine.warmUp.
 */
package app.bitmap;

import pro.capture.screenshot.stitch.engine.StitchEngine;
import pro.capture.screenshot.stitch.engine.StitchImage;

public class IdentityStep<T> extends BaseTransform<T, T> {

    @Override
    public T apply(T input) {
        // runs the stitch engine once on an empty image, then passes the input through
        StitchEngine.warmUp(new StitchImage(), 0);
        return input;
    }
}
