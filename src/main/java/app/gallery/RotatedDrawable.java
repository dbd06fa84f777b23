/*
 * Wraps another drawable and draws it rotated by a fixed number of degrees about the middle of
 * this drawable's bounds. Nearly every other call is forwarded to the wrapped drawable: size,
 * state, level, alpha, tint, filters and hotspots. Bounds changes are copied to it unchanged.
 * Registering itself as the wrapped drawable's callback lets that drawable's invalidate and
 * schedule requests reach whatever hosts this wrapper. The delegating methods dereference the
 * wrapped drawable, so one must be set before they are called.
 */
package app.gallery;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class RotatedDrawable extends Drawable implements Drawable.Callback {
    public final int degrees;
    public Drawable drawable;

    public RotatedDrawable(Drawable drawable2, int degrees2) {
        this.degrees = degrees2;
        setDrawable(drawable2);
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * Clears the callback on the previous drawable before replacing it, so an old drawable stops
     * invalidating this wrapper. Null is accepted and leaves no drawable attached.
     */
    public void setDrawable(Drawable drawable2) {
        Drawable drawable3 = this.drawable;
        if (drawable3 != null) {
            drawable3.setCallback(null);
        }
        this.drawable = drawable2;
        if (drawable2 != null) {
            drawable2.setCallback(this);
        }
    }

    public void draw(Canvas canvas) {
        // A zero angle skips the save and rotate entirely.
        if (this.degrees != 0) {
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            int save = canvas.save();
            // The pivot is half the bounds' width and height: for 100x60 bounds and 90 degrees,
            // the canvas turns about (50, 30).
            canvas.rotate((float) this.degrees, ((float) width) / 2.0f, ((float) height) / 2.0f);
            this.drawable.draw(canvas);
            // Restoring to the saved count undoes the rotation, so later drawing on the same
            // canvas is not rotated.
            canvas.restoreToCount(save);
            return;
        }
        this.drawable.draw(canvas);
    }

    public int getChangingConfigurations() {
        return this.drawable.getChangingConfigurations();
    }

    public Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    public int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    public boolean getPadding(Rect rect) {
        return this.drawable.getPadding(rect);
    }

    public int[] getState() {
        return this.drawable.getState();
    }

    public Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    /**
     * Redraw requests from the wrapped drawable become invalidations of this wrapper, which its
     * own callback then passes up.
     */
    public void invalidateDrawable(Drawable drawable2) {
        invalidateSelf();
    }

    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(this.drawable);
    }

    public boolean isStateful() {
        return this.drawable.isStateful();
    }

    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(this.drawable);
    }

    /**
     * The wrapped drawable gets the same rectangle, since rotation happens only at draw time;
     * bounds and intrinsic sizes stay unrotated.
     */
    public void onBoundsChange(Rect rect) {
        this.drawable.setBounds(rect);
    }

    public boolean onLevelChange(int i) {
        return this.drawable.setLevel(i);
    }

    public void scheduleDrawable(Drawable drawable2, Runnable runnable, long j) {
        scheduleSelf(runnable, j);
    }

    public void setAlpha(int i) {
        this.drawable.setAlpha(i);
    }

    public void setAutoMirrored(boolean z) {
        DrawableCompat.setAutoMirrored(this.drawable, z);
    }

    public void setChangingConfigurations(int i) {
        this.drawable.setChangingConfigurations(i);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    public void setDither(boolean z) {
        this.drawable.setDither(z);
    }

    public void setFilterBitmap(boolean z) {
        this.drawable.setFilterBitmap(z);
    }

    /**
     * DrawableCompat applies hotspot, tint and auto-mirror settings across platform versions.
     */
    public void setHotspot(float f, float f2) {
        DrawableCompat.setHotspot(this.drawable, f, f2);
    }

    public void setHotspotBounds(int i, int i2, int i3, int i4) {
        DrawableCompat.setHotspotBounds(this.drawable, i, i2, i3, i4);
    }

    public boolean setState(int[] iArr) {
        return this.drawable.setState(iArr);
    }

    public void setTint(int i) {
        DrawableCompat.setTint(this.drawable, i);
    }

    public void setTintList(ColorStateList colorStateList) {
        DrawableCompat.setTintList(this.drawable, colorStateList);
    }

    public void setTintMode(PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(this.drawable, mode);
    }

    public boolean setVisible(boolean z, boolean z2) {
        // The non-short-circuit | updates both this wrapper and the wrapped drawable, and reports
        // a change if either one changed.
        return super.setVisible(z, z2) | this.drawable.setVisible(z, z2);
    }

    public void unscheduleDrawable(Drawable drawable2, Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
