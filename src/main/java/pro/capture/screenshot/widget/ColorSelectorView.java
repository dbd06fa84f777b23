package pro.capture.screenshot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.DisplayUtils;

/** A round swatch of the current tool colour whose dot grows with the tool size. */
public class ColorSelectorView extends View {

    public int color;
    public int size = 1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DisplayUtils.dpToPx(1f));
        ringPaint.setColor(0x61000000);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** Size in the tool's units (1..20 or so); the dot is drawn at that many dp, within the view. */
    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float max = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, max, ringPaint);
        float radius = Math.max(DisplayUtils.dpToPx(2f), Math.min(max - DisplayUtils.dpToPx(2f), DisplayUtils.dpToPx(size) / 2f + DisplayUtils.dpToPx(2f)));
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
