/*
 * Image view that fits its picture in the view and lets the user zoom it with two fingers, between
 * the minimum scale (the fitted picture) and the maximum, and move it while it is larger than the
 * view. The picture is kept on screen: a side smaller than the view is centred, a larger one never
 * leaves a gap at an edge. Touches come through app.gesture.ScaleGestureTracker.
 */
package com.bravolia.module.kernel.widget.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import app.gesture.GestureListener;
import app.gesture.ScaleGestureTracker;

public class PhotoView extends AppCompatImageView implements GestureListener {
    public static final float MINIMUM_SCALE = 1.0f;
    public static final float MAXIMUM_SCALE = 3.0f;
    public static final int ZOOM_DURATION = 200;

    /** Fits the drawable in the view. **/
    public final Matrix baseMatrix = new Matrix();
    /** The user's zoom and move on top of the fitted picture. **/
    public final Matrix suppMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    public final float[] matrixValues = new float[9];
    public final ScaleGestureTracker gestureTracker;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        gestureTracker = new ScaleGestureTracker(context, this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor may set a drawable before the matrices exist; onSizeChanged fits it later.
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    public float getMinimumScale() {
        return MINIMUM_SCALE;
    }

    /**
     * The user's zoom on top of the fitted picture; 1 is the fitted picture.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Zooms about the view's centre to scale, kept within the minimum and maximum scale, over
     * ZOOM_DURATION ms when animate is true.
     */
    public void setScale(float scale, boolean animate) {
        final float target = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, scale));
        final float focusX = getWidth() / 2f;
        final float focusY = getHeight() / 2f;
        if (!animate) {
            onScale(target / getScale(), focusX, focusY);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), target);
        animator.setDuration(ZOOM_DURATION);
        animator.addUpdateListener(animation ->
                onScale((float) animation.getAnimatedValue() / getScale(), focusX, focusY));
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        gestureTracker.onTouchEvent(event);
        // A zoomed picture keeps the drag; at the fitted size the parent (a pager) may take it.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(getScale() > MINIMUM_SCALE || gestureTracker.isScaling());
        }
        return true;
    }

    @Override
    public void onScroll(float deltaX, float deltaY) {
        suppMatrix.postTranslate(deltaX, deltaY);
        applyMatrix();
    }

    @Override
    public void onFling(float lastX, float lastY, float velocityX, float velocityY) {
        // A fling ends the move where the finger left the picture.
    }

    @Override
    public void onScale(float scale, float scaleX, float scaleY) {
        float current = getScale();
        float target = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, current * scale));
        float factor = target / current;
        suppMatrix.postScale(factor, factor, scaleX, scaleY);
        applyMatrix();
    }

    public void updateBaseMatrix() {
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the picture on screen, then draws it with the fitted matrix followed by the user's.
     */
    public void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            suppMatrix.postTranslate(getFixDelta(displayRect.left, displayRect.right, viewWidth),
                    getFixDelta(displayRect.top, displayRect.bottom, viewHeight));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    public final float getFixDelta(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
