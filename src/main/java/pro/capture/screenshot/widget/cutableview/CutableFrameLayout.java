package pro.capture.screenshot.widget.cutableview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame of one stitch image: sized to the part of the image that is kept (the visible rect),
 * or to the whole image (the crop rect) while nothing is cut away.
 */
public class CutableFrameLayout extends FrameLayout {

    public Rect cropRect;
    public Rect visibleRect;

    public CutableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropRects(Rect cropRect, Rect visibleRect) {
        this.cropRect = cropRect;
        this.visibleRect = visibleRect;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect rect = visibleRect != null && !visibleRect.isEmpty() ? visibleRect : cropRect;
        if (rect != null && !rect.isEmpty()) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
