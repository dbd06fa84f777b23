/*
 * Carries a bitmap together with the crop state that produced it, the bitmap's left and top
 * offsets, and a matrix, so that one value can be passed on.
 */
package app.capture2;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import image.crop.CropState;

public class BitmapResult {
    public Bitmap bitmap;
    public CropState source;
    public int left, top;
    public Matrix matrix;

    /**
     * Stores every argument as given, with no null checks.
     */
    public BitmapResult(CropState source, Bitmap bitmap, int left, int top, Matrix matrix) {
        this.source = source;
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.matrix = matrix;
    }
}
