/*
 * Animates a crop transition over 300 ms by linearly blending three captured states between start
 * and end: the overlay's crop window rectangle, eight image-bound coordinates, and the nine values
 * of the image matrix. Callers record the start with setStartState, bring the overlay to its final
 * crop window, record the end with setEndState, and then run the animation. Each frame writes the
 * blended values back into both views and invalidates them. The blend factor comes through an
 * accelerate-decelerate interpolator, and the animation detaches itself from the image view when
 * it ends.
 */
package app.cropimage;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.bravolia.module.photocrop.crop.CropImageView;
import com.bravolia.module.photocrop.crop.CropOverlayView;

public final class CropAnimation extends Animation implements Animation.AnimationListener {
    /**
     * Buffers allocated once and reused every frame, so applyTransformation allocates nothing;
     * start and end hold the two captured states, current holds the blend for the running frame.
     */
    public final float[] currentMatrix;
    public final float[] currentPoints;
    public final RectF currentRect;
    public final float[] endMatrix;
    public final float[] endPoints;
    public final RectF endRect;
    public final CropImageView imageView;
    public final CropOverlayView overlayView;
    public final float[] startMatrix;
    public final float[] startPoints;
    public final RectF startRect;

    public CropAnimation(CropImageView imageView, CropOverlayView overlayView) {
        this.imageView = imageView;
        this.overlayView = overlayView;
        this.startPoints = new float[8];
        this.endPoints = new float[8];
        this.startRect = new RectF();
        this.endRect = new RectF();
        this.startMatrix = new float[9];
        this.endMatrix = new float[9];
        this.currentRect = new RectF();
        this.currentPoints = new float[8];
        this.currentMatrix = new float[9];
        // Fill-after keeps the last frame applied, and registering itself as listener lets
        // onAnimationEnd detach the animation from the image view.
        setDuration(300L);
        setFillAfter(true);
        setInterpolator(new AccelerateDecelerateInterpolator());
        setAnimationListener(this);
    }

    public void setStartState(float[] points, Matrix matrix) {
        // reset() rewinds the animation so one instance can be replayed; points must have at least
        // eight entries or arraycopy throws, and the crop rectangle is read from the overlay at
        // this moment.
        reset();
        System.arraycopy(points, 0, this.startPoints, 0, 8);
        this.startRect.set(this.overlayView.getCropWindowRect());
        matrix.getValues(this.startMatrix);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.imageView.clearAnimation();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    public void setEndState(float[] points, Matrix matrix) {
        System.arraycopy(points, 0, this.endPoints, 0, 8);
        // The end rectangle is read from the overlay now, so the overlay must already hold its
        // final crop window when this is called.
        this.endRect.set(this.overlayView.getCropWindowRect());
        matrix.getValues(this.endMatrix);
    }

    @Override // android.view.animation.Animation
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Each edge is blended as start + (end - start) * t; for left going from 100 to 300 at t =
        // 0.25 this gives 150, while t = 0 reproduces the start state and t = 1 the end state.
        RectF rectF = this.currentRect;
        RectF rectF2 = this.startRect;
        float f = rectF2.left;
        RectF rectF3 = this.endRect;
        rectF.left = f + ((rectF3.left - f) * interpolatedTime);
        rectF.top = rectF2.top + ((rectF3.top - rectF2.top) * interpolatedTime);
        rectF.right = rectF2.right + ((rectF3.right - rectF2.right) * interpolatedTime);
        rectF.bottom = rectF2.bottom + ((rectF3.bottom - rectF2.bottom) * interpolatedTime);
        this.overlayView.setCropWindowRect(rectF);
        int length = this.currentPoints.length;
        for (int i = 0; i < length; i++) {
            float f2 = this.startPoints[i];
            this.currentPoints[i] = f2 + ((this.endPoints[i] - f2) * interpolatedTime);
        }
        this.overlayView.setImageBounds(this.currentPoints, this.imageView.getWidth(), this.imageView.getHeight());
        // Matrix entries are blended one by one, scale and translation alike, without decomposing
        // the matrix; the result is written into the view's existing matrix object and set back on
        // the view.
        int length2 = this.currentMatrix.length;
        for (int i2 = 0; i2 < length2; i2++) {
            float f3 = this.startMatrix[i2];
            this.currentMatrix[i2] = f3 + ((this.endMatrix[i2] - f3) * interpolatedTime);
        }
        Matrix imageMatrix = this.imageView.getImageMatrix();
        imageMatrix.setValues(this.currentMatrix);
        this.imageView.setImageMatrix(imageMatrix);
        // Both views are redrawn because this frame changed the image matrix as well as the
        // overlay's rectangle and bounds.
        this.imageView.invalidate();
        this.overlayView.invalidate();
    }
}
