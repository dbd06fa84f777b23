/*
 * Shows an icon at one edge of a frame and draws a dashed 2dp line along that same edge in onDraw.
 * For left or right gravity the container and icon sizes are swapped, so a horizontal layout turns
 * vertical. isPointInHitArea widens the touch test by 15dp on every side, and pressed state lives
 * in a plain field that callers set and read.
 */
package app.screenshot.segment;

import app.util.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.databinding.SegmentThumbViewBinding;

/**
 * Segment thumb that draws a dashed line along its gravity edge.
 */
public class SegmentThumbView extends FrameLayout {
    /**
     * Also picks the edge onDraw strokes, and only TOP, BOTTOM, LEFT and RIGHT draw anything.
     */
    public final int gravity;
    public final int hitPadding;
    public final Path path;
    public final Paint paint;
    public boolean pressed;

    public SegmentThumbView(Context context, Drawable iconDrawable, int lineColor, int gravity) {
        super(context);

        SegmentThumbViewBinding thumbViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.segment_thumb_view, this, true);
        thumbViewBinding.thumbView.setBackground(iconDrawable);

        FrameLayout.LayoutParams layoutParams = (LayoutParams) thumbViewBinding.thumbContainer.getLayoutParams();
        layoutParams.gravity = gravity;
        // Side edges swap width and height of both container and icon, e.g. a 48×24 container
        // becomes 24×48.
        if(gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {

            int temp = layoutParams.width;
            layoutParams.width = layoutParams.height;
            layoutParams.height = temp;

            ViewGroup.LayoutParams iconLayoutParams = thumbViewBinding.thumbView.getLayoutParams();
            temp = iconLayoutParams.width;
            iconLayoutParams.width = iconLayoutParams.height;
            iconLayoutParams.height = temp;
        }

        this.gravity = gravity;
        // 15dp converted to pixels, e.g. 45 px at density 3.
        this.hitPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f,
                context.getResources().getDisplayMetrics());

        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPx(2f));
        // Dashes are 20 px drawn then 10 px gap, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[] {20f, 10f}, 0));

        // FrameLayout skips onDraw by default, so without this the dashed line never appears.
        setWillNotDraw(false);
    }

    /**
     * Judge point is in the hit area.
     */
    public boolean isPointInHitArea(int x, int y) {

        // expand the hit rect by the padding on every side
        Rect r = new Rect();
        // getHitRect gives bounds in parent coordinates, so x and y must be in parent coordinates
        // too. E.g. bounds (100,200,148,224) with 45 px padding accept x from 55 to 192.
        getHitRect(r);

        r.left -= hitPadding;
        r.right += hitPadding;
        r.top -= hitPadding;
        r.bottom += hitPadding;

        return r.contains(x, y);
    }

    @Override
    public boolean isPressed() {
        // The override stores the flag without calling super, so View's pressed drawable state and
        // redraw are not triggered here.
        return pressed;
    }

    @Override
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        // rewind drops the previous segment but keeps its storage, so each draw holds exactly one
        // line. Any other gravity leaves the path empty, and nothing is drawn.
        path.rewind();
        switch (gravity) {
            case Gravity.TOP:
                path.moveTo(0, 0);
                path.lineTo(width, 0);
                break;
            case Gravity.BOTTOM:
                path.moveTo(0, height);
                path.lineTo(width, height);
                break;
            case Gravity.LEFT:
                path.moveTo(0, 0);
                path.lineTo(0, height);
                break;
            case Gravity.RIGHT:
                path.moveTo(width, 0);
                path.lineTo(width, height);
                break;
        }

        canvas.drawPath(path, paint);
    }
}
