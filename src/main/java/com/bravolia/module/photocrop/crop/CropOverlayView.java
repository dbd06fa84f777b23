/*
 * Shows the crop window over the image and lets the user drag it, keeping the window rectangle in
 * cropBox. The hosting crop view supplies the limits through setImageBounds and setImageScale,
 * then places the window with resetCropWindowRect or fixCropWindowRect. A drag runs through
 * onTouchEvent: DOWN asks cropBox which target was hit, each MOVE applies that target to a copy of
 * the window and stores it back, and UP or CANCEL ends the drag and notifies the listener. The
 * non-null touchTarget during a drag also decides whether ON_TOUCH guidelines are drawn. tempRect
 * is scratch space shared by resetting, fixing and moving.
 */
package com.bravolia.module.photocrop.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.crop2.CropBox;
import app.crop2.TouchTarget;
import image.crop.CropOptions;
import image.crop.CropShape;

/**
 * The crop window drawn over the image: the outside is dimmed, the window has a border in its
 * shape, thirds guidelines and corner marks. Edges, corners and the inside can be dragged; the
 * window stays inside the image bounds that the crop view hands over.
 */
public class CropOverlayView extends View {

    /**
     * Told when a drag of the window ends.
     */
    public interface CropWindowChangeListener {
        void onCropWindowChanged();
    }

    /**
     * Holds the window in view pixels; drawing and touch read cropRect directly, while
     * getCropWindowRect hands out getRectCopy.
     */
    public final CropBox cropBox = new CropBox();
    public final RectF imageBounds = new RectF();
    /**
     * Scratch rect reused by resetCropWindowRect, fixCropWindowRect and ACTION_MOVE, so its
     * contents mean nothing between calls.
     */
    public final RectF tempRect = new RectF();
    public final float density;
    public final float touchRadius;
    public final float snapRadius;
    public final float cornerLength;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint();
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public CropShape cropShape = CropShape.RECTANGLE;
    public boolean fixAspectRatio;
    public int aspectRatioX = 1, aspectRatioY = 1;
    /**
     * Non-null only from a DOWN that hit the window until the next UP or CANCEL.
     */
    public TouchTarget touchTarget;
    public CropWindowChangeListener windowChangeListener;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // At density 2 this gives a 48 px touch radius, a 6 px snap radius and 28 px corner marks.
        touchRadius = 24 * density;
        snapRadius = 3 * density;
        cornerLength = 14 * density;
        cropBox.setLimitsFrom(new CropOptions(42 * density));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xAAFFFFFF);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setStrokeWidth(density);
        guidelinePaint.setColor(0xAAFFFFFF);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(3 * density);
        cornerPaint.setColor(Color.WHITE);
        backgroundPaint.setColor(0x77000000);
        // CLEAR erases the pixels it covers, so drawing the window shape with it punches a hole in
        // the dim fill.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public RectF getCropWindowRect() {
        return cropBox.getRectCopy();
    }

    public void setCropWindowRect(RectF rect) {
        cropBox.setCropRect(rect);
    }

    public void setCropWindowChangeListener(CropWindowChangeListener listener) {
        windowChangeListener = listener;
    }

    /**
     * points: the image's 4 corners on screen. Their bounds, inside the view, limit the window.
     */
    public void setImageBounds(float[] points, int viewWidth, int viewHeight) {
        // Takes the axis-aligned bounds of the four corners, so a turned image still gives a box:
        // corners (50,0),(100,50),(50,100),(0,50) give 0,0,100,100.
        float left = Math.min(Math.min(points[0], points[2]), Math.min(points[4], points[6]));
        float top = Math.min(Math.min(points[1], points[3]), Math.min(points[5], points[7]));
        float right = Math.max(Math.max(points[0], points[2]), Math.max(points[4], points[6]));
        float bottom = Math.max(Math.max(points[1], points[3]), Math.max(points[5], points[7]));
        // Clamped to the view, so an image spanning x 0..1200 in a 1080-wide view is limited at
        // 1080.
        imageBounds.set(Math.max(0, left), Math.max(0, top), Math.min(viewWidth, right), Math.min(viewHeight, bottom));
        // Passes the box's current scale back in, so only the view size changes here.
        cropBox.setScaleAndOffset(viewWidth, viewHeight, cropBox.getScaleX(), cropBox.getScaleY());
    }

    /**
     * Image pixels per view pixel, so the result size limits apply in image pixels.
     */
    public void setImageScale(float scaleX, float scaleY) {
        // Passes the box's current maxRight and maxBottom back in, so only the scale changes here.
        cropBox.setScaleAndOffset(cropBox.maxRight, cropBox.maxBottom, scaleX, scaleY);
    }

    public RectF getImageBounds() {
        return imageBounds;
    }

    /**
     * The largest window in the image bounds: all of them, or centred at the fixed ratio.
     */
    public void resetCropWindowRect() {
        tempRect.set(imageBounds);
        if (fixAspectRatio && !imageBounds.isEmpty()) {
            float ratio = getAspectRatioValue();
            float width = imageBounds.width();
            // Fits the width first and falls back to the height: 1:1 in bounds 0,0,1000,600 gives
            // height 1000 > 600, so 600x600 centred at 200,0,800,600.
            float height = width / ratio;
            if (height > imageBounds.height()) {
                height = imageBounds.height();
                width = height * ratio;
            }
            float cx = imageBounds.centerX();
            float cy = imageBounds.centerY();
            tempRect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
        }
        cropBox.setCropRect(tempRect);
        invalidate();
    }

    /**
     * Keeps the window inside the image bounds, and at the fixed ratio when one is set.
     */
    public void fixCropWindowRect() {
        RectF rect = cropBox.cropRect;
        // An empty window, or one with no overlap, cannot be clipped into something usable, so the
        // window is rebuilt from the bounds.
        if (rect.isEmpty() || !RectF.intersects(rect, imageBounds)) {
            resetCropWindowRect();
            return;
        }
        tempRect.set(rect);
        tempRect.intersect(imageBounds);
        if (fixAspectRatio) {
            // Clipping can change the window's proportions, so the fixed ratio is applied again
            // within imageBounds.
            TouchTarget.keepAspectRatio(tempRect, imageBounds, getAspectRatioValue(), false, false, false, false);
        }
        cropBox.setCropRect(tempRect);
        invalidate();
    }

    public float getAspectRatioValue() {
        // The float cast avoids integer division: 16 and 9 give 1.777 here, not 1.
        return aspectRatioX / (float) aspectRatioY;
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        // Resets only on a real change, so repeated calls keep a window the user has dragged.
        if (this.fixAspectRatio != fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            resetCropWindowRect();
        }
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("aspect ratio must be positive");
        }
        if (this.aspectRatioX != aspectRatioX || this.aspectRatioY != aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            // With the ratio unfixed the new values are only stored and take effect at the next
            // setFixedAspectRatio(true).
            if (fixAspectRatio) {
                resetCropWindowRect();
            }
        }
    }

    public void setGuidelines(CropImageView.Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        // Null falls back to RECTANGLE so onDraw never calls draw on null.
        this.cropShape = cropShape == null ? CropShape.RECTANGLE : cropShape;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = cropBox.cropRect;
        // Until a window is set the rect is empty and nothing, not even the dim, is drawn.
        if (rect.isEmpty()) {
            return;
        }
        // dim all but the window, cut out in the window's shape
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(imageBounds, backgroundPaint);
        // Inside the saveLayer the clear erases only the dim pixels; without the layer it would
        // also erase what lies beneath the view's drawing.
        cropShape.draw(rect, canvas, clearPaint);
        canvas.restoreToCount(layer);

        if (guidelines == CropImageView.Guidelines.ON
                || (guidelines == CropImageView.Guidelines.ON_TOUCH && touchTarget != null)) {
            // Lines at the thirds: a 300 px wide window gets vertical lines at left+100 and
            // left+200.
            float thirdW = rect.width() / 3;
            float thirdH = rect.height() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(rect.left + thirdW * i, rect.top, rect.left + thirdW * i, rect.bottom, guidelinePaint);
                canvas.drawLine(rect.left, rect.top + thirdH * i, rect.right, rect.top + thirdH * i, guidelinePaint);
            }
        }
        // Other shapes draw their own outline with the border paint; a rectangle uses drawRect.
        if (cropShape != CropShape.RECTANGLE) {
            cropShape.draw(rect, canvas, borderPaint);
        } else {
            canvas.drawRect(rect, borderPaint);
        }
        // Marks are capped at half a side so opposite marks never overlap: a 20 px wide window
        // gets 10 px marks instead of 28 px.
        float l = Math.min(cornerLength, rect.width() / 2);
        float h = Math.min(cornerLength, rect.height() / 2);
        canvas.drawLine(rect.left, rect.top, rect.left + l, rect.top, cornerPaint);
        canvas.drawLine(rect.left, rect.top, rect.left, rect.top + h, cornerPaint);
        canvas.drawLine(rect.right, rect.top, rect.right - l, rect.top, cornerPaint);
        canvas.drawLine(rect.right, rect.top, rect.right, rect.top + h, cornerPaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left + l, rect.bottom, cornerPaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - h, cornerPaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right - l, rect.bottom, cornerPaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - h, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes nothing, leaving gestures to the parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchTarget = cropBox.getTouchTarget(event.getX(), event.getY(), touchRadius, cropShape);
                if (touchTarget != null) {
                    // Keeps an enclosing parent from taking over the drag once it has started on
                    // the window.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                    return true;
                }
                // Returning false for a miss means this view receives no further events of this
                // gesture.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touchTarget != null) {
                    // The target moves a copy that is then stored with setCropRect, so cropRect is
                    // never edited directly.
                    tempRect.set(cropBox.cropRect);
                    touchTarget.move(tempRect, event.getX(), event.getY(), imageBounds, snapRadius,
                            fixAspectRatio, getAspectRatioValue());
                    cropBox.setCropRect(tempRect);
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchTarget != null) {
                    // Cleared before invalidate so ON_TOUCH guidelines vanish on the redraw; only
                    // drags that began on a target notify the listener.
                    touchTarget = null;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    invalidate();
                    if (windowChangeListener != null) {
                        windowChangeListener.onCropWindowChanged();
                    }
                    return true;
                }
                return false;
            default:
                // Other actions, such as extra pointers, are ignored.
                return false;
        }
    }
}
