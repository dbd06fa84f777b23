/*
 * WebView that marks a vertical capture range over its content. The top line sits at capturedTop
 * and the bottom line at the bottom of the visible area; the part above the top is darkened and
 * arrow icons sit beside each line. markCaptureTop moves the top to the current scroll position,
 * and resetCapture moves it back to 0. getCapableContentRect returns the marked range and
 * getWholeContentRect the full scrollable content. drawForCapture clears capturing around the draw
 * call, so images drawn that way leave out the marks.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.util.DisplayUtils;

import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.utils.IconicsDrawableProducerExtensionsKt;
public class CapableWebView extends WebView {

    public final Path path = new Path();

    public final Paint linePaint;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final IconicsDrawable topIndicator;
    public final IconicsDrawable bottomIndicator;

    public int capturedTop;
    /**
     * Read in onDraw; it is true except while drawForCapture runs.
     */
    public boolean capturing = true;

    public CapableWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(0xA0000000);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setColor(0xFFFFC34C);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(3.0f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 0));

        // White vertical-align icons on the same translucent black, with 8 dp padding and 32 dp
        // size, marking the two lines.
        topIndicator = IconicsDrawableProducerExtensionsKt.size(IconicsDrawableProducerExtensionsKt.padding(IconicsDrawableProducerExtensionsKt.backgroundColor(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_vertical_align_top), () -> IconicsColor.colorInt(0xFFFFFFFF)), () -> IconicsColor.colorInt(0xA0000000)), () -> IconicsSize.dp(8)), () -> IconicsSize.dp(32));
        bottomIndicator = IconicsDrawableProducerExtensionsKt.size(IconicsDrawableProducerExtensionsKt.padding(IconicsDrawableProducerExtensionsKt.backgroundColor(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_vertical_align_bottom), () -> IconicsColor.colorInt(0xFFFFFFFF)), () -> IconicsColor.colorInt(0xA0000000)), () -> IconicsSize.dp(8)), () -> IconicsSize.dp(32));
    }

    public void drawForCapture(Canvas canvas) {
        // draw runs onDraw in the same call, so clearing the flag around it hides the marks for
        // this one pass.
        capturing = false;
        this.draw(canvas);
        capturing = true;
    }

    public void resetCapture() {
        this.capturedTop = 0;
        invalidate();
    }

    public void markCaptureTop() {
        capturedTop = getScrollY();
        invalidate();
    }

    /**
     * Content coordinates from capturedTop to the bottom of the current viewport, at full scroll
     * width. For example, with the top marked at scroll 500 and the view now scrolled to 1200 with
     * height 800, top is 500 and bottom is 2000.
     */
    public Rect getCapableContentRect() {
        Rect crop = new Rect();
        crop.left = 0;
        crop.right = computeHorizontalScrollRange();
        crop.top = capturedTop;
        crop.bottom = getScrollY() + getHeight();

        return crop;
    }

    public Rect getWholeContentRect() {
        Rect crop = new Rect();
        crop.left = 0;
        crop.right = computeHorizontalScrollRange();
        crop.top = 0;
        // Spans all scrollable content and ignores the marked range.
        crop.bottom = computeVerticalScrollRange();

        return crop;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (capturing) {
            int webWidth = computeHorizontalScrollRange();
            // The canvas here is already shifted by the scroll, so content y values such as
            // capturedTop and getScrollY() + getHeight() are drawn directly. Nothing is darkened
            // while the mark is at 0.
            if (capturedTop > 0) {
                canvas.drawRect(0, 0, webWidth, capturedTop, backgroundPaint);
            }
            // Half the stroke width keeps each 3 dp line inside the range: the top line is shifted
            // down and the bottom line up by that amount.
            int offset = (int) (linePaint.getStrokeWidth() / 2.0f);

            path.rewind();
            path.moveTo(0, capturedTop + offset);
            path.lineTo(webWidth, capturedTop + offset);
            canvas.drawPath(path, linePaint);

            path.rewind();
            path.moveTo(0, getScrollY() + getHeight() - offset);
            path.lineTo(webWidth, getScrollY() + getHeight() - offset);
            canvas.drawPath(path, linePaint);

            int indicatorWidth = topIndicator.getIntrinsicWidth();
            int indicatorHeight = topIndicator.getIntrinsicHeight();

            canvas.save();
            // Icons sit one and a half icon widths in from the right edge. The top icon is half an
            // icon height below the top line, and the bottom icon one and a half heights above the
            // viewport bottom, so both lie inside the range.
            canvas.translate(getWidth() - Math.round(1.5d * indicatorWidth),
                    capturedTop + Math.round(0.5d * indicatorHeight));
            topIndicator.draw(canvas);
            canvas.restore();

            canvas.save();
            canvas.translate(getWidth() - Math.round(1.5d * indicatorWidth),
                    getScrollY() + getHeight() - Math.round(1.5d * indicatorHeight));
            bottomIndicator.draw(canvas);
            canvas.restore();


        }
    }

}
