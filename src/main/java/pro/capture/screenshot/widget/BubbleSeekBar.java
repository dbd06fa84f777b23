/*
 * Touch and drawing share one mapping: thumbX turns progress into a position along the track, and
 * progressAt turns a touch x back into a whole-step progress. moveTo stores that value and reports
 * only when it changed. setMin and setMax keep min no greater than max and re-clamp the progress
 * through setProgress.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.DisplayUtils;

/**
 * A horizontal seek bar over a float range [min, max] (0..100 unless set) that reports whole-number
 * progress. The track left of the thumb is drawn in the second track colour. Only a touch reports to
 * the listener: every move gives onProgressChanged, the release gives getProgressOnActionUp and then
 * getProgressOnFinally. setProgress moves the thumb without a report.
 */
public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    /**
     * setProgress and touches keep progress within min and max.
     */
    public float min = 0f;
    public float max = 100f;
    public float progress = 0f;
    public int trackColor = Color.LTGRAY;
    public int secondTrackColor = 0xFF3F51B5;
    public int thumbColor = 0xFF3F51B5;
    /**
     * Pixel sizes; the track before the thumb is thicker than the one after it.
     */
    public final int trackSize = DisplayUtils.dpToPx(2f);
    public final int secondTrackSize = DisplayUtils.dpToPx(3f);
    public final int thumbRadius = DisplayUtils.dpToPx(7f);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnProgressChangedListener listener;
    public boolean dragging;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A layout gives a bar whose value is a colour's alpha its range with android:max="255".
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        // Only max is read from the layout; min stays 0.
        max = a.getInt(0, (int) max);
        a.recycle();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setMin(float min) {
        this.min = min;
        // Raising min above max drags max along, so the range can collapse to one value.
        if (max < min) {
            max = min;
        }
        setProgress(progress);
    }

    public void setMax(float max) {
        this.max = max;
        if (min > max) {
            min = max;
        }
        setProgress(progress);
    }

    public void setProgress(float progress) {
        // Example: with range 0 to 255, setProgress(300) stores 255 and setProgress(-5) stores 0.
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        // Rounds half up, so 127.5 reports 128.
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setSecondTrackColor(int color) {
        this.secondTrackColor = color;
        invalidate();
    }

    public void setThumbColor(int color) {
        this.thumbColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the thumb's full diameter, the vertical padding and 16dp more.
        int height = thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + DisplayUtils.dpToPx(16f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public float trackLeft() {
        // Inset by the thumb radius so the thumb circle stays inside the view at both ends.
        return getPaddingLeft() + thumbRadius;
    }

    public float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    /** Thumb x for the current progress. */
    public float thumbX() {
        float span = max - min;
        // A zero or negative span puts the thumb at the left end.
        float fraction = span <= 0f ? 0f : (progress - min) / span;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    /** The progress for a touch at x, clamped to the range and rounded to a whole step. */
    public float progressAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0f ? 0f : (x - trackLeft()) / width;
        fraction = Math.max(0f, Math.min(1f, fraction));
        // Example: track from 20 to 220 px, range 0 to 255, a touch at x 120 gives fraction 0.5
        // and progress round(127.5) = 128; a touch left of 20 gives 0.
        return Math.max(min, Math.min(max, Math.round(min + fraction * (max - min))));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = thumbX();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackSize);
        // The track after the thumb is drawn first, then the thicker coloured part up to the
        // thumb, and the thumb last so it covers both line ends.
        canvas.drawLine(x, cy, trackRight(), cy, paint);
        paint.setColor(secondTrackColor);
        paint.setStrokeWidth(secondTrackSize);
        canvas.drawLine(trackLeft(), cy, x, cy, paint);
        paint.setColor(thumbColor);
        // The thumb grows to full radius while dragged and shows at 80% at rest.
        canvas.drawCircle(x, cy, dragging ? thumbRadius : thumbRadius * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar does not consume the touch, leaving it to the parent.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Stops a scrolling parent from taking the drag over as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                // A cancel keeps the last moved-to value; only a real release moves to the lift
                // point.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(event.getX());
                }
                invalidate();
                if (listener != null) {
                    // Both release callbacks fire on cancel too, each with the same value.
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void moveTo(float x) {
        float value = progressAt(x);
        // Repeated moves within one step give the same value and do not report again.
        boolean changed = value != progress;
        progress = value;
        invalidate();
        if (changed && listener != null) {
            listener.onProgressChanged(this, getProgress(), progress);
        }
    }
}
