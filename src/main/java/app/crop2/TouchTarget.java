package app.crop2;

import android.graphics.RectF;

/**
 * One drag of the crop window: the handle that was grabbed and the offset between the finger and
 * that handle, so the handle does not jump to the finger. move() applies the drag to the window,
 * keeping it inside the image bounds, within the box's size limits and, when asked, at a fixed
 * aspect ratio (width / height).
 */
public final class TouchTarget {

    public enum Handle {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, TOP, RIGHT, BOTTOM, CENTER
    }

    public final Handle handle;
    public final CropBox box;
    public final float offsetX, offsetY;

    public TouchTarget(Handle handle, CropBox box, float touchX, float touchY) {
        this.handle = handle;
        this.box = box;
        RectF rect = box.cropRect;
        float hx, hy;
        switch (handle) {
            case TOP_LEFT: hx = rect.left; hy = rect.top; break;
            case TOP_RIGHT: hx = rect.right; hy = rect.top; break;
            case BOTTOM_LEFT: hx = rect.left; hy = rect.bottom; break;
            case BOTTOM_RIGHT: hx = rect.right; hy = rect.bottom; break;
            case LEFT: hx = rect.left; hy = touchY; break;
            case TOP: hx = touchX; hy = rect.top; break;
            case RIGHT: hx = rect.right; hy = touchY; break;
            case BOTTOM: hx = touchX; hy = rect.bottom; break;
            default: hx = rect.centerX(); hy = rect.centerY(); break;
        }
        offsetX = hx - touchX;
        offsetY = hy - touchY;
    }

    /**
     * Moves the grabbed handle of rect to the finger at (x, y). bounds is the image on screen;
     * an edge closer than snapMargin to a bounds edge sticks to it.
     */
    public void move(RectF rect, float x, float y, RectF bounds, float snapMargin,
                     boolean fixAspectRatio, float aspectRatio) {
        x += offsetX;
        y += offsetY;
        if (handle == Handle.CENTER) {
            moveCenter(rect, x, y, bounds, snapMargin);
            return;
        }
        float minW = Math.min(box.getBottomLimit(), bounds.width());
        float minH = Math.min(box.getTopLimit(), bounds.height());
        float maxW = box.getLeftLimit();
        float maxH = box.getRightLimit();
        boolean left = handle == Handle.LEFT || handle == Handle.TOP_LEFT || handle == Handle.BOTTOM_LEFT;
        boolean right = handle == Handle.RIGHT || handle == Handle.TOP_RIGHT || handle == Handle.BOTTOM_RIGHT;
        boolean top = handle == Handle.TOP || handle == Handle.TOP_LEFT || handle == Handle.TOP_RIGHT;
        boolean bottom = handle == Handle.BOTTOM || handle == Handle.BOTTOM_LEFT || handle == Handle.BOTTOM_RIGHT;

        if (left) {
            rect.left = clamp(snap(x, bounds.left, snapMargin), Math.max(bounds.left, rect.right - maxW), rect.right - minW);
        } else if (right) {
            rect.right = clamp(snap(x, bounds.right, snapMargin), rect.left + minW, Math.min(bounds.right, rect.left + maxW));
        }
        if (top) {
            rect.top = clamp(snap(y, bounds.top, snapMargin), Math.max(bounds.top, rect.bottom - maxH), rect.bottom - minH);
        } else if (bottom) {
            rect.bottom = clamp(snap(y, bounds.bottom, snapMargin), rect.top + minH, Math.min(bounds.bottom, rect.top + maxH));
        }
        if (fixAspectRatio && aspectRatio > 0) {
            keepAspectRatio(rect, bounds, aspectRatio, left, right, top, bottom);
        }
    }

    /**
     * Fits the other side to the ratio, anchored at the sides that were not dragged; if that runs
     * out of bounds, the dragged side gives way instead.
     */
    public static void keepAspectRatio(RectF rect, RectF bounds, float ratio,
                                       boolean left, boolean right, boolean top, boolean bottom) {
        boolean horizontal = left || right;
        boolean vertical = top || bottom;
        float width = rect.width();
        float height = rect.height();
        if (horizontal && (!vertical || width / ratio >= height)) {
            height = width / ratio;
        } else {
            width = height * ratio;
        }
        // space the anchored corner or centre leaves inside the bounds
        float maxWidth, maxHeight;
        if (left) {
            maxWidth = rect.right - bounds.left;
        } else if (right) {
            maxWidth = bounds.right - rect.left;
        } else {
            maxWidth = 2 * Math.min(rect.centerX() - bounds.left, bounds.right - rect.centerX());
        }
        if (top) {
            maxHeight = rect.bottom - bounds.top;
        } else if (bottom) {
            maxHeight = bounds.bottom - rect.top;
        } else {
            maxHeight = 2 * Math.min(rect.centerY() - bounds.top, bounds.bottom - rect.centerY());
        }
        if (width > maxWidth) {
            width = maxWidth;
            height = width / ratio;
        }
        if (height > maxHeight) {
            height = maxHeight;
            width = height * ratio;
        }
        float cx = rect.centerX();
        float cy = rect.centerY();
        if (left) {
            rect.left = rect.right - width;
        } else if (right) {
            rect.right = rect.left + width;
        } else {
            rect.left = cx - width / 2;
            rect.right = cx + width / 2;
        }
        if (top) {
            rect.top = rect.bottom - height;
        } else if (bottom) {
            rect.bottom = rect.top + height;
        } else {
            rect.top = cy - height / 2;
            rect.bottom = cy + height / 2;
        }
    }

    public static void moveCenter(RectF rect, float x, float y, RectF bounds, float snapMargin) {
        float dx = x - rect.centerX();
        float dy = y - rect.centerY();
        if (rect.left + dx < bounds.left || rect.left + dx - bounds.left < snapMargin) {
            dx = bounds.left - rect.left;
        } else if (rect.right + dx > bounds.right || bounds.right - rect.right - dx < snapMargin) {
            dx = bounds.right - rect.right;
        }
        if (rect.top + dy < bounds.top || rect.top + dy - bounds.top < snapMargin) {
            dy = bounds.top - rect.top;
        } else if (rect.bottom + dy > bounds.bottom || bounds.bottom - rect.bottom - dy < snapMargin) {
            dy = bounds.bottom - rect.bottom;
        }
        rect.offset(dx, dy);
    }

    public static float snap(float value, float edge, float margin) {
        return Math.abs(value - edge) < margin ? edge : value;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
