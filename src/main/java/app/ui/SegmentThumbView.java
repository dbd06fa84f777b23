/*
 * Builds a frame that inflates a layout holding a thumb drawable, pins that thumb to one edge
 * through layout gravity, and draws a dashed line along the same edge in onDraw. The edge is a
 * Gravity constant fixed at construction; onDraw reads it on every pass and refills one shared
 * Path. Pressed state lives in a plain field that callers set and read back. isTouchInside tests a
 * point against the view's hit rectangle widened by a fixed margin.
 */
package app.ui;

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

import app.util.DisplayUtils;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.databinding.SegmentThumbViewBinding;

/**
 * SegmentThumbView、沿着所在的一条边（上下左右之一）画一条虚线、并显示一个Thumb drawable。
 * 按下状态由使用者通过setPressed设置、isTouchInside判断触点是否落在（加上触摸余量的）范围内。
 */
public class SegmentThumbView extends FrameLayout {

    /**
     * Only TOP, BOTTOM, LEFT and RIGHT produce a line; any other value leaves the rewound path
     * empty, so nothing is drawn.
     */
    public final int edge;
    /**
     * 15dp converted to pixels once, for example 45 px at a display density of 3.0.
     */
    public final int hitSlop;
    public final Path linePath;
    public final Paint linePaint;
    /**
     * Backs the isPressed and setPressed overrides; setPressed never calls super, so the View's
     * own pressed flag and drawable state stay untouched.
     */
    public boolean pressed;

    public SegmentThumbView(Context activity, Drawable thumb, int lineColor, int edge) {
        super(activity);
        SegmentThumbViewBinding b;
        // The last argument attaches the inflated layout as a child of this frame.
        b = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.segment_thumb_view, this, true);
        b.thumbView.setBackground(thumb);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) b.thumbLayout.getLayoutParams();
        layoutParams.gravity = edge;
        // The layout sizes suit a horizontal edge, so for LEFT or RIGHT both the thumb container
        // and the thumb swap width and height; for example 40x12 becomes 12x40.
        if (edge == Gravity.LEFT || edge == Gravity.RIGHT) {
            int t = layoutParams.width;
            layoutParams.width = layoutParams.height;
            layoutParams.height = t;
            ViewGroup.LayoutParams drawableParams = b.thumbView.getLayoutParams();
            t = drawableParams.width;
            drawableParams.width = drawableParams.height;
            drawableParams.height = t;
        }
        this.edge = edge;
        hitSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, activity.getResources().getDisplayMetrics());
        linePath = new Path();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(2.0F));
        // Dashes of 20 px drawn followed by 10 px gaps, starting at phase 0.
        linePaint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 0));
        // FrameLayout skips onDraw by default; without this the dashed line would never appear.
        setWillNotDraw(false);
    }

    /**
     * The point must be in the parent's coordinates, as getHitRect is. With the view spanning x
     * 100 to 200 and hitSlop 45, x = 60 still counts as inside since the left bound becomes 55.
     */
    public boolean isTouchInside(int x, int y) {
        Rect ret = new Rect();
        getHitRect(ret);
        ret.left -= hitSlop;
        ret.right += hitSlop;
        ret.top -= hitSlop;
        ret.bottom += hitSlop;
        return ret.contains(x, y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Clears last frame's segment while keeping the path's storage, so each draw holds exactly
        // one line.
        linePath.rewind();

        switch (this.edge) {
            case Gravity.TOP:
                linePath.moveTo(0, 0);
                linePath.lineTo(width, 0);
                break;
            case Gravity.BOTTOM:
                linePath.moveTo(0, height);
                linePath.lineTo(width, height);
                break;
            case Gravity.LEFT:
                linePath.moveTo(0, 0);
                linePath.lineTo(0, height);
                break;
            case Gravity.RIGHT:
                linePath.moveTo(width, 0);
                linePath.lineTo(width, height);
                break;
        }
        canvas.drawPath(linePath, linePaint);

    }

    @Override
    public boolean isPressed() {
        return pressed;
    }

    @Override
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
