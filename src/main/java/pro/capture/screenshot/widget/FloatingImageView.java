/*
 * Draws a filled circle with a thinner white ring inside it, both at the same alpha, sized from a
 * dp value. The setters change these looks and redraw; a size change also asks for a new layout,
 * because the measured size is taken from buttonSize.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.DisplayUtils;

/**
 * The floating capture button: a round button of the chosen colour and alpha (0..255) and size
 * (dp), with a white ring inside. The style screen shows it as a preview; the capture service adds
 * it as its bubble.
 */
public class FloatingImageView extends View {

    public int buttonColor = 0xFF212121;
    /**
     * Alpha on a 0..255 scale; when drawing, it replaces the alpha byte of buttonColor.
     */
    public int buttonAlpha = 170;
    public int buttonSize = 48;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingImageView(Context context, int color, int alpha, int size) {
        super(context);
        this.buttonColor = color;
        this.buttonAlpha = alpha;
        this.buttonSize = size;
    }

    public void setButtonColor(int color) {
        this.buttonColor = color;
        invalidate();
    }

    public void setButtonAlpha(int alpha) {
        // Clamped to the paint alpha range: 300 becomes 255 and -5 becomes 0.
        this.buttonAlpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    public void setButtonSize(int sizeDp) {
        this.buttonSize = sizeDp;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = DisplayUtils.dpToPx(buttonSize);
        // resolveSize keeps the wanted size unless the parent's spec is exact or caps it smaller.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller of the wanted size and the real bounds, so the circle stays inside a view
        // that is forced smaller. For example, a 96 px wanted size in an 80 x 100 px view gives a
        // radius of 40.
        float radius = Math.min(DisplayUtils.dpToPx(buttonSize), Math.min(getWidth(), getHeight())) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(buttonColor);
        // setColor also sets the colour's own alpha, so setAlpha must come after it to take
        // effect; the same holds for the ring below.
        paint.setAlpha(buttonAlpha);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The ring line is an eighth of the radius, and the ring sits at 55% of it: a radius of 40
        // gives a 5 px line around a 22 px circle.
        paint.setStrokeWidth(radius / 8f);
        paint.setColor(Color.WHITE);
        paint.setAlpha(buttonAlpha);
        canvas.drawCircle(cx, cy, radius * 0.55f, paint);
    }
}
