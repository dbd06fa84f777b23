/*
 * Holds the kept span as two fractions of the view's length, so it scales with resizes, and turns
 * them into pixels only to draw and in getRange. On touch down the nearer handle is picked; each
 * move shifts it while keeping the two at least minSpan pixels apart, and up or cancel ends the
 * drag. While a drag lasts, the parent is asked not to intercept, so a scrolling container does
 * not take the gesture.
 */
package pro.capture.screenshot.widget.rangeslider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.util.DisplayUtils;

/**
 * Two handles over a stitch image that mark the part to keep, top to bottom (or left to right with
 * android:orientation="horizontal"). The parts outside are shaded.
 */
public class RangeSlider extends View {

    public final boolean horizontal;
    /** Kept span as fractions of the view's length, 0 <= start < end <= 1. */
    public float start = 0f;
    public float end = 1f;
    /**
     * Which handle the finger moves: 0 is start, 1 is end, -1 is none.
     */
    public int dragging = -1;
    public final float handleSize = DisplayUtils.dpToPx(4f);
    public final float minSpan = DisplayUtils.dpToPx(24f);
    public final Paint shadePaint = new Paint();
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation});
        // Reads android:orientation; a missing attribute counts as vertical.
        horizontal = a.getInt(0, LinearLayout.VERTICAL) == LinearLayout.HORIZONTAL;
        a.recycle();
        shadePaint.setColor(0x99000000);
        handlePaint.setColor(0xFF03A9F4);
    }

    public int length() {
        return horizontal ? getWidth() : getHeight();
    }

    /** The kept part in view pixels, or null while the whole image is kept. */
    public Rect getRange() {
        if (start <= 0f && end >= 1f) {
            return null;
        }
        // For example, length 1000 with start 0.2 and end 0.75 gives pixels 200 to 750 along the
        // length.
        int from = Math.round(start * length()), to = Math.round(end * length());
        return horizontal ? new Rect(from, 0, to, getHeight()) : new Rect(0, from, getWidth(), to);
    }

    public void setRange(float start, float end) {
        this.start = Math.max(0f, Math.min(start, 1f));
        // end is held at or above start, but no minimum gap applies here: setRange(0.8, 0.5)
        // leaves both at 0.8.
        this.end = Math.max(this.start, Math.min(end, 1f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float from = start * length(), to = end * length();
        if (horizontal) {
            canvas.drawRect(0, 0, from, getHeight(), shadePaint);
            canvas.drawRect(to, 0, getWidth(), getHeight(), shadePaint);
            // Each handle is drawn inside the kept span, handleSize thick at its edge.
            canvas.drawRect(from, 0, from + handleSize, getHeight(), handlePaint);
            canvas.drawRect(to - handleSize, 0, to, getHeight(), handlePaint);
        } else {
            canvas.drawRect(0, 0, getWidth(), from, shadePaint);
            canvas.drawRect(0, to, getWidth(), getHeight(), shadePaint);
            canvas.drawRect(0, from, getWidth(), from + handleSize, handlePaint);
            canvas.drawRect(0, to - handleSize, getWidth(), to, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int length = length();
        // Before layout the length is zero, and the fractions below would divide by it.
        if (length <= 0) {
            return false;
        }
        float pos = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer handle follows the finger
                dragging = Math.abs(pos - start * length) <= Math.abs(pos - end * length) ? 0 : 1;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // minSpan as a fraction of the length: 48 px in a 1200 px view gives 0.04, so with
                // end at 0.8 the start can't pass 0.76.
                float span = minSpan / length;
                float f = Math.max(0f, Math.min(1f, pos / length));
                if (dragging == 0) {
                    start = Math.min(f, end - span);
                    // Keeps start at 0 or above when end - span falls below zero.
                    start = Math.max(0f, start);
                } else if (dragging == 1) {
                    end = Math.max(f, start + span);
                    end = Math.min(1f, end);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel hands interception back to the parent.
                dragging = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
