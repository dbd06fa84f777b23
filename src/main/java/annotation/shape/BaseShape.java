/*
 * Shared base for the annotation shapes: each subclass's buildRegion fills the handle paths,
 * handle bounds and body outline, and the methods here read them back. hitStart and hitEnd test a
 * point against the last computed handle bounds, grown by the touch slop. drawHandles strokes the
 * body outline and fills the handle circles. The defaults describe a selectable, movable,
 * non-rotatable, non-arrow shape with handles.
 */
package annotation.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.ViewConfiguration;

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.utils.IconicsDrawableProducerExtensionsKt;
import app.main.AppContextHolder;
import app.util.DisplayUtils;

public abstract class BaseShape implements Shape {

    /**
     * Converted from 12dp once, when the class loads, and shared by every shape, so all handles
     * have the same pixel size.
     */
    public static final int handleRadius = DisplayUtils.dpToPx(12f);
    public final Path startHandlePath = new Path();
    public final RectF startHandleBounds = new RectF();
    public final RectF touchBounds = new RectF();
    public final Path endHandlePath = new Path();
    public final RectF endHandleBounds = new RectF();
    public final Path bodyPath = new Path();
    /**
     * Margin added around each handle in the hit tests, so a touch slightly off target still
     * counts.
     */
    public final float touchSlop = ViewConfiguration.get(AppContextHolder.getAppContext()).getScaledTouchSlop();
    public final IconicsDrawable closeIcon = IconicsDrawableProducerExtensionsKt.color(IconicsDrawableProducerExtensionsKt.size(new IconicsDrawable(AppContextHolder.getAppContext(), FontAwesome.Icon.faw_times), () -> IconicsSize.dp(12)), () -> IconicsColor.colorInt(Color.WHITE));

    @Override
    public boolean hitStart(float x, float y) {
        // touchBounds is scratch that both hit tests overwrite. A negative inset grows it, so
        // bounds (88,88,112,112) with a slop of 8 become (80,80,120,120).
        touchBounds.set(startHandleBounds);
        touchBounds.inset(-touchSlop, -touchSlop);
        return touchBounds.contains(x, y);
    }

    @Override
    public boolean hasHandles() {
        return true;
    }

    @Override
    public boolean hitEnd(float x, float y) {
        touchBounds.set(endHandleBounds);
        touchBounds.inset(-touchSlop, -touchSlop);
        return touchBounds.contains(x, y);
    }

    @Override
    public boolean isArrow() {
        return false;
    }

    @Override
    public boolean hitBody(float x, float y, float[] clip) {
        return false;
    }

    @Override
    public boolean isRotatable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isMovable() {
        return true;
    }

    @Override
    public void drawHandles(Canvas canvas, Paint paint, float[] clip) {
        // This changes the caller's paint: the style is left as FILL afterwards, and only the
        // color is put back.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(bodyPath, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(startHandlePath, paint);

        if (hasHandles()) {
            int color = paint.getColor();
            paint.setColor(0xFFFF3D00);
            canvas.drawPath(endHandlePath, paint);
            canvas.save();
            // Subtracting integer halves of the icon size from the handle centre gives the
            // top-left corner that centres the icon; save and restore undo the translation.
            final float cx = endHandleBounds.left + endHandleBounds.width() / 2 - closeIcon.getIntrinsicWidth() / 2;
            final float cy = endHandleBounds.top + endHandleBounds.height() / 2 - closeIcon.getIntrinsicHeight() / 2;
            canvas.translate(cx, cy);
            closeIcon.draw(canvas);
            canvas.restore();
            paint.setColor(color);
        }
    }

}
