/*
 * Drawable that draws another drawable rotated by a fixed number of degrees about the center of
 * its bounds, forwarding sizing, state, tint, alpha and similar calls unchanged. It registers
 * itself as the wrapped drawable's callback, so the inner drawable's invalidation and scheduling
 * requests are re-issued as its own. Every delegating method dereferences drawable, so one must be
 * set before the wrapper is drawn or measured.
 */
package app.widget2;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class RotatedDrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Degrees passed straight to Canvas.rotate; a value of 0 skips both the canvas save and the
     * rotation.
     */
    public final int rotation;
    public Drawable drawable;

    public RotatedDrawableWrapper(Drawable drawable, int rotation) {
        this.rotation = rotation;
        setDrawable(drawable);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        // Detaches the previous drawable so that its later invalidations no longer reach this
        // wrapper.
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }

        this.drawable = drawable;
        // Registering as the callback lets invalidateDrawable and the scheduling methods below
        // receive the inner drawable's requests.
        if(drawable != null) {
            drawable.setCallback(this);
        }
    }

    /*
     * Drawable methods, delegated to the wrapped drawable
     */
    @Override
    public void draw(Canvas canvas) {
        if (rotation != 0) {
            final Rect bounds = getBounds();

            // restoreToCount with the saved count undoes the rotation even if the inner draw
            // leaves extra saves on the canvas.
            final int saveCount = canvas.save();

            // The pivot is the center of the bounds in canvas coordinates, e.g. 100x40 bounds at
            // (0, 0) with rotation 90 pivot at (50, 20).
            canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
            drawable.draw(canvas);

            canvas.restoreToCount(saveCount);
        } else {
            drawable.draw(canvas);
        }
    }

    @Override
    public int getChangingConfigurations() {
        return drawable.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        return drawable.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        // Intrinsic and minimum sizes are the inner drawable's unrotated values, so with 90
        // degrees a 100x40 drawable still reports width 100 and height 40.
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return drawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return drawable.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return drawable.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return drawable.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return drawable.getTransparentRegion();
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(drawable);
    }

    @Override
    public boolean isStateful() {
        return drawable.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(drawable);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // The inner drawable gets the same bounds, and rotation is applied only at draw time; at
        // 90 degrees, 100x40 bounds are drawn as a 40x100 area around the same center.
        drawable.setBounds(bounds);
    }

    @Override
    public boolean onLevelChange(int level) {
        // Returns whether the inner drawable changed for the new level, which the base class uses
        // to decide whether to redraw.
        return drawable.setLevel(level);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(drawable, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        drawable.setChangingConfigurations(configs);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        drawable.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        drawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        drawable.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(drawable, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(drawable, left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return drawable.setState(stateSet);
    }

    @Override
    public void setTint(int tintColor) {
        DrawableCompat.setTint(drawable, tintColor);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(drawable, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(drawable, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Non-short-circuit | makes sure both the wrapper's and the inner drawable's visibility
        // are updated; the result is true if either changed.
        return super.setVisible(visible, restart) | drawable.setVisible(visible, restart);
    }

    /*
     * Callback methods
     */

    @Override
    public void invalidateDrawable(Drawable who) {
        // Invalidates the wrapper rather than the inner drawable, since only the wrapper applies
        // the rotation; who is ignored.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Scheduling requests are re-issued through the wrapper's own callback; who is not passed
        // on.
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
