/*
 * Holds the crop rectangle of a crop overlay and the limits used when resizing it. getTouchTarget
 * decides what a touch grabs: an oval crop uses a 6 by 6 grid that always yields a handle, while a
 * rectangular crop tests corners, edges and interior within a tolerance. A hit is wrapped in a
 * TouchTarget along with this box and the touch point. Limits come from setLimitsFrom and
 * setScaleAndOffset; until those run, the limit fields are 0 and both scales are 1.
 */
package app.crop2;

import android.graphics.RectF;

import image.crop.CropOptions;
import image.crop.CropShape;

@SuppressWarnings("ExtractMethodRecommender")
public final class CropBox {

    private static final int DEF_MIN_SIZE = 100;
    public final RectF cropRect = new RectF();
    /**
     * Reused by getRectCopy, so each call overwrites the rectangle the previous caller received.
     */
    public final RectF rectCopy = new RectF();
    /**
     * setLimitsFrom fills minLeft and minTop with the minimum window width and height, and
     * minWidth and minHeight with the minimum result size.
     */
    public float minLeft, minTop, minWidth, minHeight;
    public float maxRight, maxBottom, maxWidth, maxHeight;
    public float scaleX = 1F, scaleY = 1F;

    public static boolean isPointInRect(float x, float y, float left, float top, float right, float bottom) {
        // The comparisons are strict, so points on the border count as outside.
        return x > left && x < right && y > top && y < bottom;
    }

    public static boolean isNearCorner(float x, float y, float cx, float cy, float tol) {
        // The hit area is a square of side 2*tol around the corner, border included.
        return Math.abs(x - cx) <= tol && Math.abs(y - cy) <= tol;
    }

    public static boolean isNearHorizontalEdge(float x, float y, float left, float right, float edgeY, float tol) {
        return x > left && x < right && Math.abs(y - edgeY) <= tol;
    }

    public static boolean isNearVerticalEdge(float x, float y, float edgeX, float top, float bottom, float tol) {
        return Math.abs(x - edgeX) <= tol && y > top && y < bottom;
    }

    public final boolean isTooSmall() {
        return !isLargeEnough();
    }

    public float getRightLimit() {
        // Each limit compares a stored bound with a result bound divided by the scale; for example
        // maxBottom 800, maxHeight 2000 and scaleY 2 give min(800, 1000) = 800.
        return Math.min(maxBottom, maxHeight / scaleY);
    }

    public float getLeftLimit() {
        return Math.min(maxRight, maxWidth / scaleX);
    }

    public float getTopLimit() {
        // The lower limits take the larger value instead: minTop 50, minHeight 300 and scaleY 2
        // give max(50, 150) = 150.
        return Math.max(minTop, minHeight / scaleY);
    }

    public float getBottomLimit() {
        return Math.max(minLeft, minWidth / scaleX);
    }

    /**
     * Given a point (x, y), return which resize handle (if any) is under it.
     */
    public TouchTarget getTouchTarget(float touchX, float touchY, float tolerance, CropShape shape) {
        TouchTarget.Handle handle;
        if (shape == CropShape.OVAL) {
            handle = getOvalHandle(touchX, touchY);
        } else {
            handle = getRectHandle(touchX, touchY, tolerance);
        }

        // The oval test never returns null, so an oval crop yields a target for any touch, even
        // one outside the rectangle.
        return handle != null ? new TouchTarget(handle, this, touchX, touchY) : null;
    }

    public final TouchTarget.Handle getOvalHandle(float touchX, float touchY) {
        // The outer sixth on each side is an edge or corner band, and the middle four sixths move
        // the box; with left 0, top 0 and size 600, the point (50, 300) lies left of leftX 100 and
        // between 100 and 500 vertically, giving LEFT.
        float gridDx = cropRect.width() / 6;
        float leftX = cropRect.left + gridDx;
        float rightX = cropRect.left + gridDx * 5;
        float gridDy = cropRect.height() / 6;
        float topY = cropRect.top + gridDy;
        float bottomY = cropRect.top + gridDy * 5;

        if (touchX < leftX) {
            if (touchY < topY) {
                return TouchTarget.Handle.TOP_LEFT;
            } else if (touchY < bottomY) {
                return TouchTarget.Handle.LEFT;
            } else {
                return TouchTarget.Handle.BOTTOM_LEFT;
            }
        } else if (touchX < rightX) {
            if (touchY < topY) {
                return TouchTarget.Handle.TOP;
            } else if (touchY < bottomY) {
                return TouchTarget.Handle.CENTER;
            } else {
                return TouchTarget.Handle.BOTTOM;
            }
        } else {
            if (touchY < topY) {
                return TouchTarget.Handle.TOP_RIGHT;
            } else if (touchY < bottomY) {
                return TouchTarget.Handle.RIGHT;
            } else {
                return TouchTarget.Handle.BOTTOM_RIGHT;
            }
        }
    }

    public RectF getRectCopy() {
        rectCopy.set(cropRect);
        return rectCopy;
    }

    public final TouchTarget.Handle getRectHandle(float touchX, float touchY, float tolerance) {
        // Corners win over edges, and a box under 100 on either side is moved by any interior
        // touch before edges are tested, so edge bands covering most of a small box cannot block
        // dragging it.
        if (isNearCorner(touchX, touchY, cropRect.left, cropRect.top, tolerance)) {
            return TouchTarget.Handle.TOP_LEFT;
        } else if (isNearCorner(touchX, touchY, cropRect.right, cropRect.top, tolerance)) {
            return TouchTarget.Handle.TOP_RIGHT;
        } else if (isNearCorner(touchX, touchY, cropRect.left, cropRect.bottom, tolerance)) {
            return TouchTarget.Handle.BOTTOM_LEFT;
        } else if (isNearCorner(touchX, touchY, cropRect.right, cropRect.bottom, tolerance)) {
            return TouchTarget.Handle.BOTTOM_RIGHT;
        } else if (isPointInRect(touchX, touchY, cropRect.left, cropRect.top, cropRect.right, cropRect.bottom) && isTooSmall()) {
            // A small box is moved from anywhere inside it, before edges are checked.
            return TouchTarget.Handle.CENTER;
        } else if (isNearHorizontalEdge(touchX, touchY, cropRect.left, cropRect.right, cropRect.top, tolerance)) {
            return TouchTarget.Handle.TOP;
        } else if (isNearHorizontalEdge(touchX, touchY, cropRect.left, cropRect.right, cropRect.bottom, tolerance)) {
            return TouchTarget.Handle.BOTTOM;
        } else if (isNearVerticalEdge(touchX, touchY, cropRect.left, cropRect.top, cropRect.bottom, tolerance)) {
            return TouchTarget.Handle.LEFT;
        } else if (isNearVerticalEdge(touchX, touchY, cropRect.right, cropRect.top, cropRect.bottom, tolerance)) {
            return TouchTarget.Handle.RIGHT;
        } else if (isPointInRect(touchX, touchY, cropRect.left, cropRect.top, cropRect.right, cropRect.bottom) && !isTooSmall()) {
            // Handle regular crop box move.
            return TouchTarget.Handle.CENTER;
        }

        // A touch outside the box and outside every band grabs nothing.
        return null;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleAndOffset(float maxRight, float maxBottom,
                                  float scaleX, float scaleY) {
        this.maxRight = maxRight;
        this.maxBottom = maxBottom;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setLimitsFrom(CropOptions options) {
        minLeft = options.minCropWindowWidth;
        minTop = options.minCropWindowHeight;
        minWidth = options.minCropResultWidth;
        minHeight = options.minCropResultHeight;
        maxWidth = options.maxCropResultWidth;
        maxHeight = options.maxCropResultHeight;

    }

    public void setCropRect(RectF rectF) {
        this.cropRect.set(rectF);
    }

    public boolean isLargeEnough(){
        // Both sides must be at least DEF_MIN_SIZE; a 100 by 99 box counts as too small.
        return !(cropRect.width() < DEF_MIN_SIZE) && !(cropRect.height() < DEF_MIN_SIZE);
    }

}
