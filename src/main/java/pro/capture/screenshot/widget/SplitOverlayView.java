/*
 * Draws draggable split lines over a SubsamplingScaleImageView and stores each line's position in
 * source-image pixels, so the lines stay attached to the image under pan and zoom. setImage links
 * the image and redraws on every scale or center change. onDraw maps each stored position to view
 * coordinates with sourceToViewCoord, and onTouchEvent maps pointer movement back with
 * viewToSourceCoord. setPositions, addBar, removeBar and dragging all edit the shared positions
 * list, sort it ascending and report the line count to the listener. Lines are only drawn or
 * dragged once the image reports ready, and addBar also needs a ready image.
 */
package pro.capture.screenshot.widget;

import app.util.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 画在 SubsamplingScaleImageView 之上的透明切割层：
 * 干净地绘制切割线（黄色 + 描边 + halo），支持 HORIZONTAL（横切）与
 * VERTICAL（竖切）两种朝向，横切线只能上下拖动、竖切线只能左右拖动。
 */
public class SplitOverlayView extends android.view.View {

    /**
     * 横切朝向：线条水平，位置取源图坐标 Y；其他取值为竖切。
     */
    private static final int DIRECTION_HORIZONTAL = 0;

    /** 映射到源图坐标系（水平条 = 源图坐标 Y，垂直条 = 源图坐标 X） */
    public final List<Float> positions = new ArrayList<>();

    /**
     * Any value other than DIRECTION_HORIZONTAL is treated as vertical by onDraw, findBarAt,
     * addBar and clampPosition; setDirection clears the lines whenever this value changes.
     */
    public int direction = DIRECTION_HORIZONTAL;

    /** 互动模式：可拖动线条。false = 仅只读展示 */
    public boolean interactive = false;

    public interface OnBarChangedListener {
        /** 切割线增删、重置或拖动结束时回调，参数为当前条数。 */
        void onBarCountChanged(int count);
    }

    /**
     * Provides both coordinate mappings and the source width and height used as the upper bound.
     * clampPosition and findBarAt use it without a null check, but they are only reached from
     * onTouchEvent after isImageReady has passed.
     */
    public SubsamplingScaleImageView image;
    public OnBarChangedListener listener;

    // ---------- 绘制 ----------
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // ---------- 拖动 ----------
    public int activeBar = -1;
    public float lastX, lastY;
    public float downX, downY;
    /**
     * Becomes true only after the pointer moves more than DRAG_SLOP from the down point, so a
     * plain tap on a line never shifts it; cleared again on the next ACTION_DOWN.
     */
    public boolean dragging;
    /**
     * Largest distance in view pixels between a touch and a line for findBarAt to pick it; 16dp
     * through DisplayUtils.dpToPx.
     */
    public final float touchTolerance;

    /**
     * Handle geometry: a rounded bar 28dp long and 6dp thick, which drawHandle lays along the
     * line.
     */
    public final float handleHalfLength;
    public final float handleHalfWidth;
    public final float handleCornerRadius;

    public SplitOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        float strokeWidth = DisplayUtils.dpToPx(2f);
        float shadowWidth = DisplayUtils.dpToPx(4f);
        touchTolerance = DisplayUtils.dpToPx(16f);
        handleHalfLength = DisplayUtils.dpToPx(14f);
        handleHalfWidth = DisplayUtils.dpToPx(3f);
        handleCornerRadius = DisplayUtils.dpToPx(3f);

        barPaint.setColor(0xFFFFEB3B);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(strokeWidth);

        // The 4dp translucent black stroke is painted under the 2dp yellow bar, so about 1dp of
        // dark edge shows on each side of it.
        shadowPaint.setColor(0x66000000);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(shadowWidth);

        handlePaint.setColor(0xFFFFEB3B);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setShadowLayer(DisplayUtils.dpToPx(2f), 0f, 0f, 0x66000000);

        // 使用软件绘制层，使手柄的 shadowLayer 生效。
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** 把当前 SubsamplingScaleImageView 关联到自身。 */
    public void setImage(SubsamplingScaleImageView image) {
        this.image = image;
        if (image != null) {
            // Pan and zoom change where source coordinates fall on screen, so both callbacks
            // trigger a redraw at the new view positions.
            image.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
                @Override
                public void onScaleChanged(float newScale, int origin) {
                    invalidate();
                }

                @Override
                public void onCenterChanged(PointF newCenter, int origin) {
                    invalidate();
                }
            });
        }
    }

    /** 设置是否处于可交互模式。 */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        invalidate();
    }

    public void setOnBarChangedListener(OnBarChangedListener l) {
        this.listener = l;
    }

    public int getBarCount() {
        return positions.size();
    }

    public List<Float> getPositions() {
        // Returns a copy, so callers can't reorder or change the sorted list this view draws and
        // drags.
        return new ArrayList<>(positions);
    }

    /** 设置切割线朝向。朝向改变时会清空已有线条。 */
    public void setDirection(int direction) {
        if (this.direction != direction) {
            this.direction = direction;
            // The old positions were measured on the other source axis, so they are dropped rather
            // than reinterpreted.
            positions.clear();
            notifyBarCountChanged();
            invalidate();
        }
    }

    /** 设置预置位置。会清空已有线并重新放置。 */
    public void setPositions(List<Float> newPositions) {
        // Replaces the lines rather than merging with them; a null list leaves no lines. Sorting
        // restores the ascending order that the other edits also keep.
        positions.clear();
        if (newPositions != null) {
            positions.addAll(newPositions);
            Collections.sort(positions);
        }
        notifyBarCountChanged();
        invalidate();
    }

    /** 在最大间隙中点位置新增一条线。返回是否成功（例如图片未准备好或无可用空间）。 */
    public boolean addBar() {
        if (image == null || !isImageReady()) return false;
        // The upper bound is the source height for horizontal lines and the source width for
        // vertical ones, in source pixels.
        float maxCoord = direction == DIRECTION_HORIZONTAL ? image.getSHeight() : image.getSWidth();
        List<Float> sorted = new ArrayList<>(positions);
        Collections.sort(sorted);
        // 在边界 [0, max] 之间找最大间隙
        sorted.add(0, 0f);
        sorted.add(maxCoord);
        float maxGap = 0f;
        float targetPos = maxCoord / 2f;
        for (int i = 0; i < sorted.size() - 1; i++) {
            float gap = sorted.get(i + 1) - sorted.get(i);
            // The strict comparison keeps the first of several equal gaps.
            if (gap > maxGap) {
                maxGap = gap;
                targetPos = (sorted.get(i + 1) + sorted.get(i)) / 2f;
            }
        }
        // Refuses when even the widest gap is under 4 source pixels; this also covers a zero-sized
        // image, where maxGap stays 0.
        if (maxGap < DEFAULT_MIN_GAP_PX) return false;
        positions.add(targetPos);
        Collections.sort(positions);
        notifyBarCountChanged();
        invalidate();
        return true;
    }

    /**
     * 删除位置最大（同坐标下顺序靠后）的一条线。返回是否成功（无可删除时返回 false）。
     */
    public boolean removeBar() {
        if (positions.isEmpty()) return false;
        // Sorting first makes the last element the largest position.
        Collections.sort(positions);
        positions.remove(positions.size() - 1);
        notifyBarCountChanged();
        invalidate();
        return true;
    }

    public final boolean isImageReady() {
        return image != null && image.isReady();
    }

    public final void notifyBarCountChanged() {
        if (listener != null) {
            listener.onBarCountChanged(positions.size());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines are mapped through the image, so nothing is drawn before it reports ready or when
        // there are no lines.
        if (!isImageReady() || positions.isEmpty()) return;
        int w = getWidth(), h = getHeight();
        for (int i = 0; i < positions.size(); i++) {
            float position = positions.get(i);
            PointF p = direction == DIRECTION_HORIZONTAL
                    ? image.sourceToViewCoord(0f, position)
                    : image.sourceToViewCoord(position, 0f);
            // A null mapping skips just this line.
            if (p == null) continue;
            if (direction == DIRECTION_HORIZONTAL) {
                float y = p.y;
                // Lines scrolled outside the view are skipped; a line exactly on the edge at 0 or
                // h is still drawn.
                if (y < 0 || y > h) continue;
                // The shadow is drawn first and the bar over it. Handles appear only in
                // interactive mode, at the middle of the line.
                canvas.drawLine(0, y, w, y, shadowPaint);
                canvas.drawLine(0, y, w, y, barPaint);
                if (interactive) {
                    drawHandle(canvas, w / 2f, y, true);
                }
            } else {
                float x = p.x;
                if (x < 0 || x > w) continue;
                canvas.drawLine(x, 0, x, h, shadowPaint);
                canvas.drawLine(x, 0, x, h, barPaint);
                if (interactive) {
                    drawHandle(canvas, x, h / 2f, false);
                }
            }
        }
    }

    /**
     * horizontal picks the handle's long axis: true lays the 2×handleHalfLength side along x for a
     * horizontal line, and false lays it along y for a vertical line.
     */
    public final void drawHandle(Canvas c, float cx, float cy, boolean horizontal) {
        float left, right, top, bottom;
        if (horizontal) {
            left = cx - handleHalfLength;
            right = cx + handleHalfLength;
            top = cy - handleHalfWidth;
            bottom = cy + handleHalfWidth;
        } else {
            left = cx - handleHalfWidth;
            right = cx + handleHalfWidth;
            top = cy - handleHalfLength;
            bottom = cy + handleHalfLength;
        }
        c.drawRoundRect(left, top, right, bottom, handleCornerRadius, handleCornerRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when the view is not interactive, the image is not ready or there are no
        // lines lets touches go to the views underneath.
        if (!interactive || !isImageReady() || positions.isEmpty()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x; downY = y; lastX = x; lastY = y; dragging = false;
                // ACTION_DOWN claims the gesture only when it lands near a line. Returning false
                // otherwise means the rest of that gesture is not delivered here, so the image
                // below can still pan and zoom.
                int idx = findBarAt(x, y);
                if (idx >= 0) {
                    activeBar = idx;
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activeBar < 0) return false;
                if (!dragging) {
                    // Slop is measured from the down point in view pixels, on each axis
                    // separately; moving more than 4px in either direction starts the drag.
                    if (Math.abs(x - downX) > DRAG_SLOP || Math.abs(y - downY) > DRAG_SLOP) {
                        dragging = true;
                    }
                }
                if (dragging) {
                    // Only the source coordinate on the movable axis is used and the other is
                    // ignored, so horizontal lines move only up and down and vertical lines only
                    // sideways.
                    PointF view = image.viewToSourceCoord(x, y);
                    if (view == null) return true;
                    float pos = direction == DIRECTION_HORIZONTAL ? view.y : view.x;
                    // The position is clamped against the image edges and the other lines before
                    // it is stored, and the list is then sorted again; the dragged line keeps its
                    // place in the drag even when it passes a neighbour.
                    float newPos = clampPosition(activeBar, pos);
                    positions.set(activeBar, newPos);
                    Collections.sort(positions);
                    activeBar = positions.indexOf(newPos);
                    invalidate();
                }
                lastX = x; lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (activeBar < 0) return false;
                activeBar = -1;
                // A drag doesn't change the count, but the listener is still called so it learns
                // that a drag ended.
                notifyBarCountChanged();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Cancel drops the active line without notifying the listener; a position already
                // moved stays where it is.
                activeBar = -1;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the line nearest the touch, measured across the line in view pixels.
     * Only lines strictly closer than touchTolerance qualify, and on a tie the lower index wins.
     * Example: with lines drawn at y 100 and y 120, a touch at y 108 picks index 0 (distance 8
     * against 12), provided 8 is under the tolerance.
     */
    public final int findBarAt(float x, float y) {
        int w = getWidth(), h = getHeight();
        int best = -1;
        float bestDist = touchTolerance;
        for (int i = 0; i < positions.size(); i++) {
            float position = positions.get(i);
            PointF p = direction == DIRECTION_HORIZONTAL
                    ? image.sourceToViewCoord(0f, position)
                    : image.sourceToViewCoord(position, 0f);
            if (p == null) continue;
            float dist;
            if (direction == DIRECTION_HORIZONTAL) {
                // A touch outside the view along the line's own axis never matches.
                if (x < 0 || x > w) continue;
                dist = Math.abs(y - p.y);
            } else {
                if (y < 0 || y > h) continue;
                dist = Math.abs(x - p.x);
            }
            if (dist < bestDist) {
                bestDist = dist;
                best = i;
            }
        }
        return best;
    }

    /** 拖动时把线的位置限制在 [最小间距, 最大间距] 区间内，避免和相邻线段重叠。 */
    public final float clampPosition(int idx, float pos) {
        // The bounds start 4 source pixels inside each edge and tighten to 4 pixels beside the
        // nearest other line on each side of the requested pos (the raw pos, not the line's
        // current value). Example with source height 1000 and other lines at 300 and 650: a
        // request for 302 gives 304, a request for 648 gives 646, and 500 is kept.
        float maxCoord = direction == DIRECTION_HORIZONTAL ? image.getSHeight() : image.getSWidth();
        float min = DEFAULT_MIN_GAP_PX;
        float max = maxCoord - DEFAULT_MIN_GAP_PX;
        for (int i = 0; i < positions.size(); i++) {
            if (i == idx) continue;
            float other = positions.get(i);
            if (other < pos) {
                float candidate = other + DEFAULT_MIN_GAP_PX;
                if (candidate > min) min = Math.max(min, candidate);
            } else if (other > pos) {
                float candidate = other - DEFAULT_MIN_GAP_PX;
                if (candidate < max) max = Math.min(max, candidate);
            }
        }
        if (pos < min) return min;
        if (pos > max) return max;
        return pos;
    }

    /** 拖动相邻切割线的最小间距（源图像素）。 */
    private static final float DEFAULT_MIN_GAP_PX = 4f;

    /** 触摸后到判定为拖动之间允许的最大移动距离（屏幕像素）。 */
    private static final float DRAG_SLOP = 4f;
}
