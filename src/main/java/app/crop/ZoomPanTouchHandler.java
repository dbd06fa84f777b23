/*
 * Turns touch gestures into a zoom and pan matrix for a CropImageLayout. The layout supplies a
 * base matrix that fits the image, and this handler keeps a separate displayMatrix for the
 * gesture, applying base followed by display back to the layout's image matrix.
 * ScaleGestureTracker calls onScroll, onScale and onFling; scroll and scale steps then run
 * fixTranslation, which centers the image where it is smaller than the view and pulls its edges to
 * the view otherwise. FlingRunner and ZoomAnimator are posted to the view and move the matrix one
 * frame at a time.
 */
package app.crop;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import app.gesture.GestureListener;
import app.gesture.MatrixListener;
import app.gesture.ScaleGestureTracker;
import gesture.ZoomUtil;

import androidx.core.view.ViewCompat;

/**
 * Class to handle scale gesture - pinch/zoom/pan
 */
public class ZoomPanTouchHandler implements View.OnTouchListener, GestureListener {

    /**
     * Default zoom range; the layout replaces it through setZoomLevels when the image had to
     * shrink to fit.
     */
    public static float MIN_SCALE = 1.0f;
    public static float MID_SCALE = 2.0f;
    public static float MAX_SCALE = 4.0f;
    public static int ANIMATION_DURATION = 200;

    //this is the base size
    public final Matrix baseMatrix = new Matrix();
    /**
     * Scratch result of getCombinedMatrix; each call overwrites it, so a returned reference
     * changes on the next call.
     */
    public final Matrix tempMatrix = new Matrix();
    //gesture transform (zoom and pan)
    public final Matrix displayMatrix = new Matrix();
    /**
     * Shared result of mapDisplayRect, overwritten on each call.
     */
    public final RectF mappedRect = new RectF();
    public final RectF viewRect = new RectF();
    public final float[] matrixValues = new float[9];
    public final CropImageLayout view;
    //handle scale/zoom
    public final ScaleGestureTracker scaleDetector;
    public MatrixListener matrixChangeListener;
    public FlingRunner flingRunner;
    //interpolator of the zoom animation
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public int animationDuration = ANIMATION_DURATION;
    //zoom range
    public float minZoom = MIN_SCALE;
    public float midZoom = MID_SCALE;
    public float maxZoom = MAX_SCALE;
    //allows the parent to intercept drags at the image edges
    public boolean allowParentIntercept = true;
    //true when the last touch event neither scaled nor dragged
    public boolean scaleDisabled = false;
    //0 left, 1 right, 2 both, -1 none
    public int edgeState = 2;
    /**
     * When false, onTouch ignores every event and returns false.
     */
    public boolean enabled = true;

    public ZoomPanTouchHandler(final CropImageLayout imageView) {
        view = imageView;
        // Registers as the layout's touch listener at construction, while the layout is still
        // initializing its fields.
        imageView.setOnTouchListener(this);
        this.scaleDetector = new ScaleGestureTracker(imageView.getContext(), this);
    }

    public final int getContentWidth(CropImageLayout view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    public float getScale() {
        // Scale magnitude from the matrix's first column, so a rotation does not change it:
        // MSCALE_X 0 and MSKEW_Y 2 still give 2.
        float xscale = getMatrixValue(displayMatrix, Matrix.MSCALE_X);
        float yscale = getMatrixValue(displayMatrix, Matrix.MSKEW_Y);
        return (float) Math.sqrt((float) Math.pow(xscale, 2) + (float) Math.pow(yscale, 2));
    }

    /**
     * copies the gesture matrix (zoom and pan)
     */
    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(displayMatrix);
    }

    public final float getMatrixValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    public final void resetMatrix() {
        // Clears zoom and pan, re-centers the base-fitted image, then applies it.
        displayMatrix.reset();
        fixTranslation();
        applyMatrix(getCombinedMatrix());
    }

    public final void applyMatrix(final Matrix update) {
        // The listener hears only real changes; update is the shared tempMatrix and the rect is
        // the shared mappedRect, so a listener that keeps them must copy them.
        if (view.updateImageMatrix(update) && matrixChangeListener != null) {
            matrixChangeListener.onMatrixChanged(update, displayMatrix, mapDisplayRect(update));
        }
    }

    public void setMatrixChangeListener(MatrixListener matrixChangeListener) {
        this.matrixChangeListener = matrixChangeListener;
    }

    public void setZoomLevels(float min, float mid, float max) {
        // Checked by ZoomUtil before any field changes.
        ZoomUtil.checkZoomLevels(min, mid, max);
        minZoom = min;
        midZoom = mid;
        maxZoom = max;
    }

    public void setBaseMatrix(Matrix base) {
        baseMatrix.set(base);
        resetMatrix();
    }

    /**
     * Callback on dragging from multiGestureDetector
     */
    @Override
    public void onScroll(float dx, float dy) {
        // Drags are ignored while a pinch is under way.
        if (!scaleDetector.isScaling()) {
            displayMatrix.postTranslate(dx, dy);
            checkAndApply();
            ViewParent parent = view.getParent();
            // After clamping, edgeState says which edge is reached: the parent may intercept when
            // the image fits horizontally, is at its left edge with the finger moving right by at
            // least 1 px, or at its right edge moving left. When intercepting is off, a pinch runs
            // or scaleDisabled is set, the parent is told not to intercept; when only the edge
            // test fails nothing changes, leaving the disallow set on ACTION_DOWN.
            if (allowParentIntercept && !scaleDetector.isScaling() && !scaleDisabled) {
                // let the parent take over when dragging past an edge of the image
                if ((edgeState == 2 || (edgeState == 0 && dx >= 1) || (edgeState == 1 && dx <= -1))
                        && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            } else if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Zoom-in is allowed only below maxZoom and zoom-out only above minZoom; the test runs
        // before the step, so one step can pass the limit, e.g. 3.9 times 1.1 gives 4.29 with
        // maxZoom 4.
        if ((getScale() < maxZoom || scaleFactor < 1)
                && (getScale() > minZoom || scaleFactor > 1)) {
            displayMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndApply();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // A new runner is made for each fling and starts from the current fitted rect.
        flingRunner = new FlingRunner(view.getContext());
        flingRunner.fling(getViewRect(view), (int) velocityX, (int) velocityY);
        view.post(flingRunner);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean handled = false;
        final ViewParent parent = v.getParent();
        if (enabled) {
            switch (ev.getAction()) {
                // A new touch keeps the parent from intercepting and stops any running fling.
                case MotionEvent.ACTION_DOWN:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    cancelFling();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Released below minZoom: animate back to minZoom about the center of the
                    // mapped image.
                    if (getScale() < minZoom) {
                        RectF rect = getFittedRect();
                        if (rect != null) {
                            v.post(new ZoomAnimator(getScale(), minZoom, rect.centerX(), rect.centerY()));
                            handled = true;
                        }
                    }
                    break;
            }

            if (scaleDetector != null) {
                boolean wasScaling = scaleDetector.isScaling();
                boolean wasDragging = scaleDetector.isDragging();
                // handled is replaced by the tracker's result; scaleDisabled becomes true only
                // when the tracker was neither scaling nor dragging both before and after this
                // event, and onScroll reads it.
                handled = scaleDetector.onTouchEvent(ev);
                boolean didntScale = !wasScaling && !scaleDetector.isScaling();
                boolean didntDrag = !wasDragging && !scaleDetector.isDragging();
                scaleDisabled = didntScale && didntDrag;
            }
        }
        return handled;
    }

    public final void cancelFling() {
        if (flingRunner != null) {
            flingRunner.cancel();
            flingRunner = null;
        }
    }

    public final void checkAndApply() {
        // fixTranslation returns false only when there is no display rect, and then nothing is
        // applied.
        if (fixTranslation()) {
            applyMatrix(getCombinedMatrix());
        }
    }

    /**
     * keeps the image inside the view rect, centered where it is smaller than the view
     */
    public final boolean fixTranslation() {
        // Measures with the combined matrix but corrects only displayMatrix.
        Matrix combined = getCombinedMatrix();
        RectF rect = mapDisplayRect(combined);
        RectF viewRect = getViewRect(view);
        if (rect == null) {
            return false;
        }
        // Sizes are rounded to ints and the halves use integer division. Example: a view 500 high
        // and an image 250 high at top 100 give deltaY = 0 + 250 - (100 + 125) = 25, moving the
        // top to 125; a taller image is pulled so no gap shows above or below it.
        int height = Math.round(rect.height());
        int width = Math.round(rect.width());
        int viewHeight = Math.round(viewRect.height());
        int viewWidth = Math.round(viewRect.width());
        float deltaX = 0, deltaY = 0;
        if (height <= viewHeight) {
            deltaY = viewRect.top + viewHeight / 2 - (rect.top + height / 2);
        } else if (rect.top > viewRect.top) {
            deltaY = viewRect.top - rect.top;
        } else if (rect.bottom < viewRect.bottom) {
            deltaY = viewRect.bottom - rect.bottom;
        }

        // Horizontal works the same and records edgeState: 2 when the image fits, 0 when a left
        // gap was closed, 1 when a right gap was closed, -1 when the image overflows both sides.
        if (width <= viewWidth) {
            deltaX = viewRect.left + viewWidth / 2 - (rect.left + width / 2);
            edgeState = 2;
        } else if (rect.left > viewRect.left) {
            deltaX = viewRect.left - rect.left;
            edgeState = 0;
        } else if (rect.right < viewRect.right) {
            deltaX = viewRect.right - rect.right;
            edgeState = 1;
        } else {
            edgeState = -1;
        }
        // Returns true whenever a rect exists, even when both deltas are 0.
        displayMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    //copy, so callers can't change the internal matrix
    public void copyBaseMatrix(Matrix matrix) {
        matrix.set(baseMatrix);
    }

    /**
     * return null if there is no display rect
     */
    public RectF getFittedRect() {
        // Re-centers displayMatrix first, so calling this changes the gesture transform, although
        // nothing is applied to the view here.
        fixTranslation();
        return mapDisplayRect(getCombinedMatrix());
    }

    public final RectF mapDisplayRect(Matrix displayMatrix) {
        // The parameter name hides the displayMatrix field, so only the passed matrix maps the
        // layout's bitmap-space display rect.
        Rect displayRect = view.getDisplayRect();
        if (displayRect != null) {
            mappedRect.set(displayRect);
            displayMatrix.mapRect(mappedRect);
            return mappedRect;
        }
        return null;
    }

    //display combined with base matrix
    public final Matrix getCombinedMatrix() {
        // Base first, then display, so gestures act in view coordinates on the already fitted
        // image.
        tempMatrix.set(baseMatrix);
        tempMatrix.postConcat(displayMatrix);
        return tempMatrix;
    }

    public final int getContentHeight(CropImageLayout view) {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    /**
     * Padding is taken from the size, but the rect starts at 0,0.
     */
    public final RectF getViewRect(CropImageLayout view) {
        int viewWidth = getContentWidth(view);
        int viewHeight = getContentHeight(view);
        viewRect.set(0, 0, viewWidth, viewHeight);
        return viewRect;
    }

    public class FlingRunner implements Runnable {
        public final OverScroller scroller;
        public int lastX, lastY;

        public FlingRunner(Context context) {
            this.scroller = new OverScroller(context);
        }

        public void cancel() {
            scroller.forceFinished(true);
        }

        public void fling(RectF viewRect, int velocityX, int velocityY) {
            RectF rect = getFittedRect();
            if (rect == null || viewRect == null) {
                return;
            }
            // Scroll positions are the negated image left and top, so a larger position means the
            // image moved left or up.
            final int startX = Math.round(-rect.left);
            final int minX;
            final int maxX;
            final int minY;
            final int maxY;
            final int startY = Math.round(-rect.top);

            int rectWidth = Math.round(rect.width());
            int rectHeight = Math.round(rect.height());
            int viewWidth = Math.round(viewRect.width());
            int viewHeight = Math.round(viewRect.height());
            // Example: an image 1000 wide at left -200 in a 500-wide view gives startX 200 and a
            // range of 0 to 500; an image that fits pins min and max to its start, so that axis
            // does not move.
            if (viewWidth < rectWidth) {
                minX = -Math.round(viewRect.left);
                maxX = Math.round(rectWidth - viewWidth - viewRect.left);
            } else {
                minX = startX;
                maxX = startX;
            }

            if (viewHeight < rectHeight) {
                minY = -Math.round(viewRect.top);
                maxY = Math.round(rectHeight - viewHeight - viewRect.top);
            } else {
                minY = startY;
                maxY = startY;
            }

            lastX = startX;
            lastY = startY;
            // No fling starts when both starts sit at their maxima; run then returns at once
            // because the new scroller reports finished.
            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX,
                        maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                final int newX = scroller.getCurrX();
                final int newY = scroller.getCurrY();
                // Delta is last minus new because positions are negated offsets; this step skips
                // fixTranslation and relies on the range given to fling.
                int deltax = lastX - newX;
                int deltay = lastY - newY;
                displayMatrix.postTranslate(deltax, deltay);
                applyMatrix(getCombinedMatrix());
                lastX = newX;
                lastY = newY;
                // Reposts for the next frame until the scroller stops.
                ViewCompat.postOnAnimation(view, this);
            }
        }
    }

    public class ZoomAnimator implements Runnable {
        public final long startTime;
        public final float startScale;
        public final float targetScale;
        public final float focusX, focusY;

        public ZoomAnimator(float startScale, float targetScale, float focusX, float focusY) {
            this.focusX = focusX;
            this.focusY = focusY;
            startTime = System.currentTimeMillis();
            this.startScale = startScale;
            this.targetScale = targetScale;
        }

        public final float getInterpolatedProgress() {
            // Linear progress from 0 to 1 over animationDuration ms, clamped at 1, then shaped by
            // the interpolator.
            float progress =
                    Math.min(1f, ((float) (System.currentTimeMillis() - startTime) * 1.0f) / animationDuration);
            return interpolator.getInterpolation(progress);
        }

        @Override
        public void run() {
            float progress = getInterpolatedProgress();
            // The interpolated absolute scale is divided by the current scale to get a step
            // factor: going from 0.6 to 1 at progress 0.5 targets 0.8, and a current 0.7 gives
            // about 1.143. onScale still applies its min and max test.
            float deltaScale = startScale + (targetScale - startScale) * progress;
            deltaScale /= getScale();
            onScale(deltaScale, focusX, focusY);
            // We haven't hit our target scale yet, so post ourselves again
            if (progress < 1f) {
                ViewCompat.postOnAnimation(view, this);
            }
        }
    }
}
