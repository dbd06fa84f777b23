/*
 * Draws a pick state as a circle: setChecked and setCheckedNum store the state and redraw, and
 * countable decides which of the two onDraw reads, with UNCHECKED standing for no number.
 */
package pro.capture.screenshot.component.matisse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The check mark of a grid cell: an empty ring, or a filled disc with a tick or the pick number.
 */
public class CheckView extends View {

    public static final int UNCHECKED = Integer.MIN_VALUE;

    public boolean countable;
    public boolean checked;
    public int checkedNum = UNCHECKED;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CheckView(Context context) {
        super(context);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled check is drawn at half opacity.
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 2px inset keeps the 3px ring stroke inside the view; a 24px view gives radius 10.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // In countable mode the number decides the state and the checked flag is ignored;
        // otherwise only the flag counts.
        boolean on = countable ? checkedNum != UNCHECKED : checked;
        paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(on ? 0xFF1E88E5 : Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        if (on) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            // Text size equals the radius, about half the disc's diameter.
            paint.setTextSize(radius);
            String text = countable ? String.valueOf(checkedNum) : "\u2713";
            // Shifting by half of descent plus ascent centres the glyph on cy.
            canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
