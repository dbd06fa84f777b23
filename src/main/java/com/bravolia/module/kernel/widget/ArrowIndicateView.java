/*
 * Draws a filled circle whose diameter equals the view height, with optional text centered in it,
 * followed by a horizontal shaft ending in a filled triangular arrow head at the right edge. The
 * constructor reads the text, colors and sizes from XML attributes into two paints. onDraw calls
 * computeArrowPoints to fill the shared arrowPoints buffer, then draws the shaft and head from it.
 * onMeasure keeps the height at least as large as the text width plus padding, and setIndicateText
 * re-triggers measuring and drawing.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util.DisplayUtils;
import app.util.SdkVersion;

import com.melmevan.markup.annotable.R;

public final class ArrowIndicateView extends View {

    /**
     * Each side of the arrow head leaves the shaft at this angle, giving a 60 degree tip.
     */
    public static final double ARROW_ANGLE = Math.toRadians(30.);

    public String indicateText = "";

    public int indicateColor = Color.WHITE, textSize, padding;
    public final Paint textPaint, circlePaint;

    /**
     * Reused on every draw: indices 0..5 hold the head triangle and 6..7 the shaft end, so no
     * array is allocated per frame.
     */
    public final float[] arrowPoints = new float[8];
    public final Path arrowPath = new Path();

    public ArrowIndicateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray atta = context.obtainStyledAttributes(attrs, R.styleable.ArrowIndicateView);
        indicateText = atta.getString(R.styleable.ArrowIndicateView_indicateText);
        if (indicateText == null) {
            indicateText = "";
        }
        indicateColor = atta.getColor(R.styleable.ArrowIndicateView_indicateTextColor, Color.WHITE);
        textSize = atta.getDimensionPixelSize(R.styleable.ArrowIndicateView_indicateTextSize, isInEditMode() ? 36 : DisplayUtils.dpToPx(12.f));
        padding = atta.getDimensionPixelSize(R.styleable.ArrowIndicateView_indicatePadding, isInEditMode() ? 12 : DisplayUtils.dpToPx(4.f));
        int size = atta.getDimensionPixelSize(R.styleable.ArrowIndicateView_arrowWidth, isInEditMode() ? 6 : DisplayUtils.dpToPx(2.f));
        int color = atta.getColor(R.styleable.ArrowIndicateView_arrowColor, 0xFFFF0000);
        atta.recycle();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        circlePaint.setColor(color);
        circlePaint.setStyle(Paint.Style.FILL);
        // The circle paint's stroke width also sets the shaft thickness and, through
        // computeArrowPoints, the size of the arrow head.
        circlePaint.setStrokeWidth(size);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(indicateColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        if (SdkVersion.isSdkAtLeast(17)) {
            setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
    }

    /**
     * Fills out[0..5] with the arrow head triangle and out[6..7] with the end point of the shaft.
     */
    public final void computeArrowPoints(float fromX, float fromY, float toX, float toY, float strokeWidth, float[] out) {
        // Example for a shaft from (0,0) to (100,0) with strokeWidth 2: r is 0, the wings land at
        // (96.54, 2) and (96.54, -2), and their midpoint is (96.54, 0).
        double r = Math.atan2(toY - fromY, toX - fromX);

        out[2] = toX;
        out[3] = toY;
        out[0] = (float) (toX - 2 * strokeWidth * Math.cos(r - ARROW_ANGLE));
        out[1] = (float) (toY - 2 * strokeWidth * Math.sin(r - ARROW_ANGLE));

        out[4] = (float) (toX - 2 * strokeWidth * Math.cos(r + ARROW_ANGLE));
        out[5] = (float) (toY - 2 * strokeWidth * Math.sin(r + ARROW_ANGLE));

        out[6] = out[4] + (out[0] - out[4]) / 2;
        out[7] = out[5] + (out[1] - out[5]) / 2;


        // The shaft end is pulled back from the base midpoint by strokeWidth/2 - 1 along the shaft
        // direction; with strokeWidth 2 this shift is zero, so the end stays at (96.54, 0).
        float coneLength = DisplayUtils.vectorLength(
                out[6] - fromX, out[7] - fromY
        ) - (strokeWidth / 2 - 1);
        double theta = Math.atan2(out[7] - fromY, out[6] - fromX);
        double centerX = fromX + coneLength * Math.cos(theta);
        double centerY = fromY + coneLength * Math.sin(theta);


        out[6] = (float) centerX;
        out[7] = (float) centerY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int contentWidth = getMeasuredWidth();

        float contentHeight = getMeasuredHeight();
        // Half the height serves as the circle's center x, center y and radius, so the circle
        // fills the left square of the view.
        float startContentY = contentHeight / 2.f;

        canvas.save();
        // 外圈圆
        canvas.drawCircle(startContentY, startContentY, startContentY, circlePaint);
        // 文字
        if (indicateText.length() > 0) {

            // Subtracting half the text width centers it horizontally, and adding half of ascent
            // plus descent to the center y places the baseline so the glyphs sit vertically
            // centered.
            float xOffset = startContentY, yOffset = Math.abs(textPaint.ascent() + textPaint.descent());
            xOffset -= textPaint.measureText(indicateText) / 2.f;
            yOffset = yOffset / 2.f + startContentY;
            canvas.drawText(indicateText, xOffset, yOffset, textPaint);
        }
        // 右半边直线线段
        float stroke = circlePaint.getStrokeWidth();
        // The shaft starts a quarter of the height past the circle's right edge and runs along the
        // vertical center to the right edge of the view.
        computeArrowPoints(contentHeight + startContentY / 2, contentHeight / 2, contentWidth, contentHeight / 2, stroke, arrowPoints);
        // The line is extended by one stroke width past the computed shaft end so it overlaps the
        // head.
        canvas.drawLine(
                contentHeight + (startContentY / 2), contentHeight / 2, arrowPoints[6] + stroke, arrowPoints[7], circlePaint
        );

        // Clears the path left from the previous frame so only the current triangle is drawn.
        arrowPath.rewind();
        arrowPath.moveTo(arrowPoints[0], arrowPoints[1]);
        arrowPath.lineTo(arrowPoints[2], arrowPoints[3]);
        arrowPath.lineTo(arrowPoints[4], arrowPoints[5]);
        arrowPath.close();
        canvas.drawPath(arrowPath, circlePaint);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The circle's diameter equals the view height, so the height is raised to the text width
        // plus padding to keep the text inside the circle.
        int h = Math.max(
                (int) (float) Math.ceil(textPaint.measureText(indicateText)) + padding,
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec)
        );
        setMeasuredDimension(w, h);
    }


    public final void setIndicateText(String indicateText) {
        this.indicateText = indicateText;
        // The new text can change the measured height, so a layout pass is requested before
        // redrawing.
        requestLayout();
        invalidate();
    }

}
