/*
 * Draws a notification dot over its children: setShowBadge flips the flag and redraws only on a
 * real change, and dispatchDraw paints the dot after the children so it sits on top of them.
 */
package pro.capture.screenshot.component.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util.DisplayUtils;

/** A frame that draws a small red dot at its top-right corner while its badge is shown. */
public class BadgeFrameLayout extends FrameLayout {

    public boolean showBadge;
    public final float radius = DisplayUtils.dpToPx(3f);
    public final float margin = DisplayUtils.dpToPx(4f);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE84E40);
        // A FrameLayout is created with will-not-draw set; clearing it marks this view as one that
        // draws.
        setWillNotDraw(false);
    }

    public void setShowBadge(boolean showBadge) {
        if (this.showBadge != showBadge) {
            this.showBadge = showBadge;
            invalidate();
        }
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showBadge) {
            // With the 3dp radius and 4dp margin the dot's centre lies 7dp in from the right edge
            // and 7dp down from the top.
            canvas.drawCircle(getWidth() - margin - radius, margin + radius, radius, paint);
        }
    }
}
