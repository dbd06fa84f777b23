// Stand-in for com.github.lzyzsd.circleprogress.ArcProgress (circleprogress, not served by the
// registry): an open arc that fills with the progress (0..100) and shows it as a percentage.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private static final float ARC_ANGLE = 288f;
    private static final int MAX = 100;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the circleprogress ArcProgress, which reads its colors, stroke width and texts from
     * XML attributes, this stub ignores attrs and draws with fixed white paints.
     */
    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = arcPaint.getStrokeWidth() / 2;
        arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        float start = 270 - ARC_ANGLE / 2;
        float finished = ARC_ANGLE * progress / MAX;
        arcPaint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        canvas.drawArc(arcBounds, start + finished, ARC_ANGLE - finished, false, arcPaint);
        arcPaint.setColor(Color.WHITE);
        canvas.drawArc(arcBounds, start, finished, false, arcPaint);
        float baseline = arcBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", arcBounds.centerX(), baseline, textPaint);
    }
}
