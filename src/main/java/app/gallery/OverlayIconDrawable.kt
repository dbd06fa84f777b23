package app.gallery

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import yf.g_2

/**
 * A wrapper around [g_2] that draws an overlay drawable on top of the wrapped icon.
 */
class OverlayIconDrawable(context: Context, overlayId: Int, val icon: g_2) : g_2(context) {
    /**
     * Bounds are copied from the icon here, and onBoundsChange keeps them in step with later
     * bounds changes.
     */
    val overlay: Drawable = run {
        val result = ContextCompat.getDrawable(context, overlayId)!!
        result.bounds = icon.bounds
        result.bounds.inset(inset, inset)      // Shrinks the overlay by the icon's inset on every side
        result
    }

    /**
     * The wrapped icon's inset, read by reflection from its field "o"; 0 if that fails.
     */
    val inset: Int
        get() = runCatching {
            val field = g_2::class.java.getDeclaredField("o")
            field.isAccessible = true
            field.get(icon) as Int
        }.getOrDefault(0)

    init {
        // The overlay is initialized before this block runs, so the icon's tint can be applied to
        // it.
        setTint(icon.r())
    }

    override fun draw(canvas: Canvas) {
        // The icon is drawn first so the overlay lands on top.
        icon.draw(canvas)
        overlay.draw(canvas)
    }

    override fun getIntrinsicHeight() = icon.intrinsicHeight
    override fun getIntrinsicWidth() = icon.intrinsicWidth
    override fun onBoundsChange(bounds: Rect) {
        icon.bounds = bounds
        overlay.setBounds(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
    }
    override fun onStateChange(state: IntArray): Boolean = super.onStateChange(state)
    override fun setHotspot(x: Float, y: Float) = DrawableCompat.setHotspot(overlay, x, y)
    override fun setHotspotBounds(left: Int, top: Int, right: Int, bottom: Int) = DrawableCompat.setHotspotBounds(overlay, left, top, right, bottom)
    /**
     * Tint and hotspot go only to the overlay, and the wrapped icon keeps its own.
     */
    override fun setTint(tint: Int) = DrawableCompat.setTint(overlay, tint)
    override fun setTintList(tint: ColorStateList?) = DrawableCompat.setTintList(overlay, tint)
    /**
     * A null mode throws instead of clearing the tint mode.
     */
    override fun setTintMode(tintMode: PorterDuff.Mode?) = DrawableCompat.setTintMode(overlay, tintMode!!)
}
