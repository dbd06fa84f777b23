/*
 * Shows one drawable as a sticker inside a StickerLayout that can be dragged, turned and resized,
 * with a border and two corner handles drawn while it is selected. transformMatrix maps the
 * drawable's own pixel space to view space. The gesture and setter paths follow each change with
 * updateFrame, which remaps the content corners, the padded border and both handle boxes that
 * drawing and hit-testing read. The container's supplementary matrix is kept as baseMatrix with
 * its inverse, so onMatrixChanged can swap one base for another while keeping the sticker's own
 * moves. Touches go to one of three gesture detectors chosen on the down event, and the first
 * layout sizes and centers the sticker through fitToView.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import geometry.QuadUtils;

import app.util.ThemeUtils;
import app.util.DisplayUtils;

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.melmevan.markup.annotable.R;

import app.core.AppMiscUtil;

import app.gesture.MatrixListener;

import androidx.core.view.GestureDetectorCompat;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt;

/**
 * Checkable supplies the selection state that gates the handles; MatrixListener lets the container
 * push its matrix changes here.
 */
public class StickerView extends View implements MatrixListener, Checkable {

    /**
     * Maps the drawable's own pixel space to view coordinates and includes baseMatrix, which
     * fitToView concatenates last.
     */
    public Matrix transformMatrix = new Matrix();
    /**
     * Copy of the container's supplementary matrix, replaced in onMatrixChanged; inverseMatrix is
     * recomputed right after each change.
     */
    public Matrix baseMatrix = new Matrix();
    public Matrix inverseMatrix = new Matrix();
    /**
     * Drawable corners after mapping, as x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left.
     */
    public float[] contentCorners = new float[8];
    /**
     * The same four corners grown by paddingX and paddingY before mapping, so the border rotates
     * and scales with the sticker.
     */
    public float[] borderPoints = new float[8];
    /**
     * Axis-aligned boxes in view space, in the same pair order, centered on the border's top-left
     * and bottom-right corners.
     */
    public float[] deleteIconPoints = new float[8];
    public float[] resizeIconPoints = new float[8];
    public float[] tempPoint = new float[2];
    public Path borderPath = new Path();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public IconicsDrawable deleteIcon;
    public IconicsDrawable resizeIcon;
    public GestureDetectorCompat moveDetector;
    public GestureDetectorCompat deleteDetector;
    public GestureDetectorCompat resizeDetector;
    public StickerLayout container;
    /**
     * Null only when the constructor got no drawable; most entry points check it first.
     */
    public StickerDrawable stickerDrawable;
    /**
     * The scale that fitToView restores; maxScale is recomputed on each layout.
     */
    public float initialScale = 1f;
    public float minScale = 0.5f;
    public float maxScale = 3f;
    public int paddingX;
    public int paddingY;
    /**
     * Set to -1 until the first layout, so onLayout sees a change then and calls fitToView.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    /**
     * Sticker scale relative to the base; applyScale changes it by adding, not multiplying.
     */
    public float scale = 1f;
    /**
     * Degrees turned by gestures, kept in the 0 to 360 range by rotateAndSnap; setRotation stores
     * its argument as given.
     */
    public float rotation;
    /**
     * Touch angle and distance from the border center, captured when a resize drag starts and
     * advanced only when a step is applied.
     */
    public float previousTouchAngle;
    public float previousDistance;
    public boolean selected;
    /**
     * The detector that claimed the current gesture on its down event; it receives the rest of
     * that gesture.
     */
    public GestureDetectorCompat activeHandler;

    public StickerView(Context context, Drawable drawable, StickerLayout container, float scale) {
        super(context);
        // Without a drawable, no field past this point is set, and the methods that check
        // stickerDrawable do nothing.
        if (drawable == null) return;

        this.container = container;

        // Intrinsic-size bounds give the drawable space, with its origin at the top-left, that
        // transformMatrix maps from.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        stickerDrawable = new StickerDrawable(drawable);

        baseMatrix.set(this.container.getSuppMatrix());
        baseMatrix.invert(inverseMatrix);

        initialScale = scale;
        // A starting scale of 0.3 gives minScale 0.3, and a starting scale of 2 gives 0.5;
        // applyScale rejects values at or below it.
        minScale = Math.min(scale, 0.5f);

        paddingX = DisplayUtils.dpToPx(10f);
        paddingY = DisplayUtils.dpToPx(12f);

        borderPaint.setColor(ThemeUtils.getThemeColor(R.color.color_green_42));
        borderPaint.setStrokeWidth(DisplayUtils.dpToPx(2f));
        borderPaint.setStyle(Paint.Style.STROKE);

        deleteIcon = new IconicsDrawable(context, FontAwesome.Icon.faw_times);
        resizeIcon = new IconicsDrawable(context, FontAwesome.Icon.faw_arrows_alt_h);
        IconicsDrawableExtensionsKt.setSize(deleteIcon, IconicsSize.dp(24));
        IconicsDrawableExtensionsKt.setColor(deleteIcon, IconicsColor.colorInt(Color.WHITE));
        IconicsDrawableExtensionsKt.setBackgroundColor(deleteIcon, IconicsColor.colorInt(0xFFFF3D00));
        IconicsDrawableExtensionsKt.setRoundedCorners(deleteIcon, IconicsSize.dp(12));
        IconicsDrawableExtensionsKt.setPadding(deleteIcon, IconicsSize.dp(6));
        IconicsDrawableExtensionsKt.setSize(resizeIcon, IconicsSize.dp(24));
        IconicsDrawableExtensionsKt.setColor(resizeIcon, IconicsColor.colorInt(Color.BLACK));
        IconicsDrawableExtensionsKt.setBackgroundColor(resizeIcon, IconicsColor.colorRes(R.color.color_green_42));
        IconicsDrawableExtensionsKt.setRoundedCorners(resizeIcon, IconicsSize.dp(12));
        IconicsDrawableExtensionsKt.setPadding(resizeIcon, IconicsSize.dp(4));

        moveDetector = new GestureDetectorCompat(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent event) {
                        // Accepts only inside the padded border box plus a further paddingY
                        // margin; returning false lets the down fall to views beneath.
                        return isPointInside(event.getX(), event.getY(), borderPoints, paddingY);
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent event) {
                        StickerView.this.toggle();
                        return true;
                    }

                    @Override
                    public boolean onScroll(
                            MotionEvent event1,
                            MotionEvent event2,
                            float distanceX,
                            float distanceY
                    ) {
                        // Dragging an unselected sticker selects it first, which also brings it to
                        // the front.
                        if (!isChecked()) {
                            setChecked(true);
                        }
                        // GestureDetector reports distance as previous minus current position, so
                        // the sign is flipped to follow the finger.
                        translateBy(-distanceX, -distanceY);
                        invalidate();
                        return true;
                    }
                }
        );

        // With long press enabled, a held finger would fire a long press and stop further scroll
        // callbacks; disabling it keeps slow drags moving.
        moveDetector.setIsLongpressEnabled(false);

        deleteDetector = new GestureDetectorCompat(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent event) {
                        // The delete handle is live only while selected, because it is drawn only
                        // then.
                        return isChecked() && isPointInside(event.getX(), event.getY(), deleteIconPoints, paddingY);
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent event) {
                        StickerView.this.container.removeView(StickerView.this);
                        return true;
                    }
                }
        );

        deleteDetector.setIsLongpressEnabled(false);

        resizeDetector = new GestureDetectorCompat(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent event) {
                        // No extra margin here, unlike the delete and move boxes.
                        boolean isDown = isChecked()
                                && isPointInside(event.getX(), event.getY(), resizeIconPoints, 0);
                        if (isDown) {
                            // These offsets from the border center are the reference for the later
                            // angle and distance deltas.
                            float x = event.getX() - QuadUtils.centerX(borderPoints);
                            float y = event.getY() - QuadUtils.centerY(borderPoints);
                            previousDistance = computeDistance(x, y);
                            previousTouchAngle = computeAngle(x, y);
                        }
                        return isDown;
                    }

                    @Override
                    public boolean onScroll(
                            MotionEvent event1,
                            MotionEvent event2,
                            float distanceX,
                            float distanceY
                    ) {
                        // Both steps measure from the border center, and each remaps the frame
                        // before returning.
                        float x = event2.getX() - QuadUtils.centerX(borderPoints);
                        float y = event2.getY() - QuadUtils.centerY(borderPoints);
                        rotateAndSnap(x, y);
                        applyScale(x, y);
                        invalidate();
                        return true;
                    }
                }
        );
        resizeDetector.setIsLongpressEnabled(false);
        AppMiscUtil.setTouchSlop(getContext(), resizeDetector);
    }

    /**
     * Shifts in view space, since postTranslate applies after every existing transform, including
     * the base.
     */
    private void translateBy(float dx, float dy) {
        transformMatrix.postTranslate(dx, dy);
        refreshBounds();
    }

    public final void rotateAroundCenter(float degrees) {
        // Leaves the mapped points stale; the callers here follow it with refreshBounds.
        transformMatrix.postRotate(degrees, QuadUtils.centerX(borderPoints), QuadUtils.centerY(borderPoints));
    }

    // Rotates by the touch angle change, snapping to multiples of 90 degrees within 5 degrees
    public final void rotateAndSnap(float x, float y) {
        // computeAngle grows counterclockwise on screen, so previous minus current is positive for
        // a clockwise drag, matching the clockwise sense of postRotate with y pointing down.
        float rawDegrees = computeAngle(x, y);
        float delta = previousTouchAngle - rawDegrees;
        float entire = rotation + delta;
        // Java's remainder keeps the sign, so r lies between -90 and 90; the snap checks look only
        // at positive r.
        float r = entire % 90;
        // rotate
        if (delta > 0) {

            // Just past a multiple of 90 while turning forward, the step is dropped and
            // previousTouchAngle is kept, so the drag must build up more than 5 degrees first.
            // Rotation 90 with delta 3 gives r 3 and no move; a later delta of 6 from the same
            // start angle gives r 6 and is applied.
            if (r > 0 && r <= 5) {
                // do not move
                return;
            }

            // Within 5 degrees short of the next multiple, the step is stretched to land on it:
            // rotation 80 with delta 7 gives r 87, so delta becomes 10 and rotation 90.
            if (r < 90 && r > 85) {
                delta += 90 - r;
            }

        } else {

            // Mirror cases for turning backward: hold just below a multiple, and pull down onto it
            // when within 5 above, so rotation 95 with delta -2 becomes 90.
            if (r < 90 && r > 85) {
                // do not move
                return;
            }

            if (r > 0 && r <= 5) {
                delta -= r;
            }
        }

        previousTouchAngle = rawDegrees;
        rotation += delta;
        // Wraps into range: -30 becomes 330, and 370 becomes 10.
        if (rotation < 0) {
            this.rotation %= 360;
            this.rotation += 360;
        } else {
            this.rotation %= 360;
        }

        // Only the step goes into the matrix, since transformMatrix already holds the earlier
        // rotation.
        rotateAroundCenter(delta);
        refreshBounds();
    }

    /**
     * Scales about the border center; like rotateAroundCenter, it leaves the frame points for the
     * caller to refresh.
     */
    public final void scaleAroundCenter(float factor) {
        transformMatrix.postScale(
                factor, factor,
                QuadUtils.centerX(borderPoints),
                QuadUtils.centerY(borderPoints)
        );
    }

    public final void applyScale(float x, float y) {
        float newDistance = computeDistance(x, y);
        // The relative change in handle distance is added to scale: from 100 to 120 pixels gives
        // ds 0.2, so scale 1 becomes 1.2 and scale 2 becomes 2.2.
        float ds = newDistance / previousDistance - 1;
        float oldScale = scale;
        float newScale = oldScale + ds;
        // Steps that reach either limit are dropped without moving previousDistance, so the next
        // step is measured from the last accepted distance.
        if (newScale >= maxScale || newScale <= minScale) {
            return;
        }
        scale = newScale;
        previousDistance = newDistance;
        // The factor equals newScale / oldScale, which turns the added scale into a matrix
        // multiply: going from 2 to 2.2 applies 1.1.
        scaleAroundCenter((ds + oldScale) / oldScale);
        refreshBounds();
    }

    /**
     * Swaps content only when the constructor got a drawable; the frame is rebuilt from the new
     * size under the same transform.
     */
    public void setDrawable(Drawable drawable) {
        if (stickerDrawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            stickerDrawable.setDrawable(drawable);
            refreshBounds();
            invalidate();
        }
    }

    @Override
    public void onMatrixChanged(Matrix oldMatrix, Matrix matrix, RectF displayRect) {
        // Must run before baseMatrix changes: applyMatrix removes the old base with the still-old
        // inverseMatrix, then applies the new one.
        applyMatrix(matrix);
        baseMatrix.set(matrix);
        baseMatrix.invert(inverseMatrix);
    }

    @Override
    public boolean isChecked() {
        return selected;
    }

    public void translate(float dx, float dy) {
        translateBy(dx, dy);
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Repeat calls with the same state do nothing, so there is no redundant redraw or
        // reordering.
        if (selected != checked) {
            this.selected = checked;
            if (checked) {
                // A selected sticker is raised above its siblings so it draws on top.
                container.bringChildToFront(this);
            }
            invalidate();
        }
    }

    public final void fitToView(int viewWidth, int viewHeight) {
        if (stickerDrawable == null) return;
        // A laid-out size is needed to find the center.
        if (viewWidth <= 0 || viewHeight <= 0) return;
        transformMatrix.reset();

        float w = stickerDrawable.getDrawableWidth();
        float h = stickerDrawable.getDrawableHeight();

        // The view center is mapped back through the inverse base, so the sticker can be placed in
        // pre-base space with the base applied last.
        tempPoint[0] = viewWidth / 2;
        tempPoint[1] = viewHeight / 2;
        inverseMatrix.mapPoints(tempPoint);

        scale = initialScale;

        // Centers the drawable on that point, scales about it, then applies the base, which gives
        // a sticker centered in the view at initialScale times the base.
        transformMatrix.postTranslate(tempPoint[0] - w / 2, tempPoint[1] - h / 2);
        transformMatrix.postScale(scale, scale, tempPoint[0], tempPoint[1]);
        transformMatrix.postConcat(baseMatrix);
        // trigger frames and icons update
        updateFrame(0, 0, w, h);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Nothing is drawn before the first layout has computed the frame points.
        if (stickerDrawable == null || viewWidth <= 0 || viewHeight <= 0) return;

        stickerDrawable.draw(canvas);

        if (selected) {
            int sc = canvas.save();
            borderPath.rewind();
            // The border follows the mapped corners, so it is drawn as a rotated quadrilateral,
            // not as a box.
            borderPath.moveTo(borderPoints[0], borderPoints[1]);
            borderPath.lineTo(borderPoints[2], borderPoints[3]);
            borderPath.lineTo(borderPoints[4], borderPoints[5]);
            borderPath.lineTo(borderPoints[6], borderPoints[7]);
            borderPath.close();
            canvas.drawPath(borderPath, borderPaint);
            canvas.restoreToCount(sc);

            sc = canvas.save();
            // The icon boxes are axis-aligned, so each icon is drawn upright at its box's
            // top-left.
            canvas.translate(
                    QuadUtils.left(deleteIconPoints),
                    QuadUtils.top(deleteIconPoints)
            );
            deleteIcon.draw(canvas);
            canvas.restoreToCount(sc);

            sc = canvas.save();
            canvas.translate(
                    QuadUtils.left(resizeIconPoints),
                    QuadUtils.top(resizeIconPoints)
            );
            // After the translate, half the box width and height is the icon's center, so the 45
            // degree turn happens in place.
            canvas.rotate(45, (QuadUtils.right(resizeIconPoints) - QuadUtils.left(resizeIconPoints)) / 2, (QuadUtils.bottom(resizeIconPoints) - QuadUtils.top(resizeIconPoints)) / 2);
            resizeIcon.draw(canvas);
            canvas.restoreToCount(sc);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refits only on a size change, so relayouts keep the user's edits.
        final int vw = right - left, vh = bottom - top;
        if (viewWidth != vw || viewHeight != vh) {
            viewWidth = vw;
            viewHeight = vh;
            fitToView(viewWidth, viewHeight);
        }
        // Dividing the mapped width by scale gives the width at scale 1, so maxScale is the scale
        // at which the sticker spans the view: a 1000 px view and a width of 400 at scale 2 give
        // 1000 / 200 = 5.
        maxScale = viewWidth / (QuadUtils.width(contentCorners) / scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stickerDrawable == null) return false;
        // Tries delete, then resize, then move, so a handle that overlaps the padded border wins
        // over a drag; the first detector whose onDown accepts is kept for the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (deleteDetector.onTouchEvent(event)) {
                activeHandler = deleteDetector;
                return true;
            }
            if (resizeDetector.onTouchEvent(event)) {
                activeHandler = resizeDetector;
                return true;
            }
            if (moveDetector.onTouchEvent(event)) {
                activeHandler = moveDetector;
                return true;
            }
        }
        // Later events go to the kept detector, and so does a down that no detector accepted.
        if (activeHandler != null) {
            return activeHandler.onTouchEvent(event);
        }
        // Returning false on a down lets the touch fall to stickers or views beneath.
        return false;
    }

    public StickerDrawable getDrawableHolder() {
        // Passes inverseMatrix, the inverse of the current base, to concatMatrix before handing
        // out the holder.
        stickerDrawable.concatMatrix(inverseMatrix);
        return stickerDrawable;
    }

    public final void applyMatrix(Matrix matrix) {
        if (stickerDrawable == null || viewWidth <= 0 || viewHeight <= 0) return;
        // Strips the old base, then adds the new one, keeping the user's own moves in between.
        transformMatrix.postConcat(inverseMatrix);
        transformMatrix.postConcat(matrix);
        updateFrame(0, 0, stickerDrawable.getDrawableWidth(), stickerDrawable.getDrawableHeight());
        invalidate();
    }

    // Angle in degrees of the vector (x, y) around the frame center
    public final float computeAngle(float x, float y) {
        // dx is the sine of the angle from straight up; clamping guards against rounding just past
        // ±1 before asin.
        double dx = x / Math.sqrt(x * x + y * y);
        if (dx > 1.0f) {
            dx = 1.0f;
        } else if (dx < -1.0f) {
            dx = -1.0f;
        }
        float res = (float) (Math.asin(dx) * 180.0 / Math.PI);
        // The quadrants map to one scale that grows counterclockwise on screen: up gives 360, left
        // 90, down 180 and right 270, while (1, -1) gives 315 and (-1, 1) gives 135.
        if (x >= 0 && y <= 0) {
            res = 360 - res;
        } else if (x <= 0 && y <= 0) {
            res = -res;
        } else if (y >= 0) {
            res = 180 + res;
        } else {
            res = 0;
        }
        return res;
    }

    public final float computeDistance(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    public void setAlpha(int alpha) {
        if (stickerDrawable != null) {
            stickerDrawable.setAlpha(alpha);
            invalidate();
        }
    }

    public void setFlipX(int flip) {
        if (stickerDrawable != null) {
            stickerDrawable.flipHorizontally(flip);
            invalidate();
        }
    }

    public void setFlipY(int flip) {
        if (stickerDrawable != null) {
            stickerDrawable.flipVertically(flip);
            invalidate();
        }
    }

    /**
     * Turns the sticker about its frame center from its current angle to the given one.
     */
    public void setRotation(int degrees) {
        // Skips snapping and the 0 to 360 wrap, so 450 is stored as 450; the applied step is still
        // the difference from the tracked rotation.
        if (stickerDrawable != null) {
            rotateAroundCenter(degrees - rotation);
            rotation = degrees;
            refreshBounds();
            invalidate();
        }
    }

    /**
     * Tests against the box QuadUtils reports for the four points, grown by padding on every side.
     */
    public final boolean isPointInside(float x, float y, float[] points, float padding) {
        return x >= QuadUtils.left(points) - padding
                && x <= QuadUtils.right(points) + padding
                && y >= QuadUtils.top(points) - padding
                && y <= QuadUtils.bottom(points) + padding;
    }

    @Override
    public void toggle() {
        setChecked(!selected);
    }

    public final void refreshBounds() {
        // Rebuilds every mapped point from the drawable's own size under the current
        // transformMatrix.
        updateFrame(0, 0, stickerDrawable.getDrawableWidth(), stickerDrawable.getDrawableHeight());
    }

    public final void updateFrame(float left, float top, float right, float bottom) {
        // Corners are filled in drawable space as top-left, top-right, bottom-right, bottom-left
        // before mapping.
        contentCorners[0] = contentCorners[6] = left;
        contentCorners[1] = contentCorners[3] = top;
        contentCorners[2] = contentCorners[4] = right;
        contentCorners[5] = contentCorners[7] = bottom;

        transformMatrix.mapPoints(contentCorners);

        stickerDrawable.setMatrix(transformMatrix);

        // The border must be updated before the icons, because the icons read its mapped corners.
        updateBorder(left, top, right, bottom);

        updateDeleteIconPoints();

        updateResizeIconPoints();
    }

    public final void updateBorder(float left, float top, float right, float bottom) {
        float[] points = borderPoints;
        // Padding is added before mapping, so it scales and rotates with the sticker: at an
        // overall scale of 2, 10 dp of padding spans 20 dp on screen.
        points[0] = left - paddingX;
        points[1] = top - paddingY;
        points[2] = right + paddingX;
        points[3] = top - paddingY;
        points[4] = right + paddingX;
        points[5] = bottom + paddingY;
        points[6] = left - paddingX;
        points[7] = bottom + paddingY;

        transformMatrix.mapPoints(points);
    }

    public final void updateDeleteIconPoints() {
        float w = deleteIcon.getIntrinsicWidth();
        float h = deleteIcon.getIntrinsicHeight();

        // Centered on the border's mapped top-left corner: an intrinsic size of 72 px with the
        // corner at (100, 200) gives the box from (64, 164) to (136, 236).
        float left = borderPoints[0];
        float top = borderPoints[1];

        deleteIconPoints[0] = left - w / 2;
        deleteIconPoints[1] = top - h / 2;
        deleteIconPoints[2] = left - w / 2 + w;
        deleteIconPoints[3] = top - h / 2;
        deleteIconPoints[4] = left - w / 2 + w;
        deleteIconPoints[5] = top - h / 2 + h;
        deleteIconPoints[6] = left - w / 2;
        deleteIconPoints[7] = top - h / 2 + h;
    }

    public final void updateResizeIconPoints() {
        float w = resizeIcon.getIntrinsicWidth();
        float h = resizeIcon.getIntrinsicHeight();

        // Centered the same way on the border's mapped bottom-right corner, which turns with the
        // sticker.
        float right = borderPoints[4];
        float bottom = borderPoints[5];

        resizeIconPoints[0] = right - w / 2;
        resizeIconPoints[1] = bottom - h / 2;
        resizeIconPoints[2] = right - w / 2 + w;
        resizeIconPoints[3] = bottom - h / 2;
        resizeIconPoints[4] = right - w / 2 + w;
        resizeIconPoints[5] = bottom - h / 2 + h;
        resizeIconPoints[6] = right - w / 2;
        resizeIconPoints[7] = bottom - h / 2 + h;
    }

}
