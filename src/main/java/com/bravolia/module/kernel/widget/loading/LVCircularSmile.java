/*
 * Draws an endlessly repeating loading indicator: a half-circle arc that spins and then settles
 * into a smile with two eyes. Each animator tick stores its fraction and turns it into a start
 * angle and the smiling flag, then asks for a redraw. onMeasure fixes the square size, the inset
 * and the dot radius that onDraw uses. The animation starts on attach and is cancelled on detach.
 */
package com.bravolia.module.kernel.widget.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import ui.AnimatedView;

public class LVCircularSmile extends AnimatedView {

    public float size = 0;
    public float dotRadius = 0;
    public float inset = 0;

    public float startAngle = 0;

    public boolean smiling = false;

    public Paint paint;

    public RectF bounds = new RectF();

    public float progress = 0;

    public LVCircularSmile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        initPaint();
    }

    @Override
    public void prepare() {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // In the first half of the cycle the arc turns twice around. For example, 0.25 gives a
        // start angle of 180, and the arc runs clockwise from nine o'clock over the top. From 0.5
        // onward the angle stays at 720, which is the same as 0, so the arc covers the bottom half
        // and reads as a smile.
        float value = ((float) valueAnimator.getAnimatedValue());
        progress = value;


        if (value < 0.5f) {
            smiling = false;
            startAngle = value * 720;
        } else {
            startAngle =  720;
            smiling = true;
        }
        invalidate();
    }

    @Override
    public int getStopMode() {
        // Resets all drawing state so that a later start begins from a plain, unsmiling arc at
        // angle 0.
        smiling = false;
        progress = 0f;
        startAngle = 0;
        return 0;
    }

    @Override
    public int getRepeatMode() {
        return ValueAnimator.RESTART;
    }

    @Override
    public void onAnimationRepeat2(Animator animation) {

    }

    @Override
    public int getRepeatCount() {
        return ValueAnimator.INFINITE;
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(dpToPx(2));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        cancelAnimator();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc's square is pulled in by the inset on every side, within the smaller of the two
        // view dimensions.
        bounds.set(inset, inset, size - inset, size - inset);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(bounds, startAngle, 180, false, paint);
        paint.setStyle(Paint.Style.FILL);
        if (smiling) {
            // Each eye sits one and a half dot radii inside the inset from its side, a third of
            // the way down.
            canvas.drawCircle(inset + dotRadius + dotRadius / 2,
                    size / 3, dotRadius, paint);
            canvas.drawCircle(size - inset - dotRadius - dotRadius / 2,
                    size / 3, dotRadius, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The smaller dimension is used so the circle fits whichever side is shorter.
        if (getMeasuredWidth() > getMeasuredHeight()) {
            size = getMeasuredHeight();
        } else {
            size = getMeasuredWidth();
        }
        inset = dpToPx(10);
        dotRadius = dpToPx(3);
    }

    public void setViewColor(int color) {
        // postInvalidate allows the colour to be set from a thread other than the UI thread. paint
        // must already exist, which means init has run.
        paint.setColor(color);
        postInvalidate();
    }
}
