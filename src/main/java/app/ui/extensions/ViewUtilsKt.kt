/*
 * Extension helpers for Android views: fading alpha, changing margins and size, reading visible
 * and hit rectangles, and switching visibility. The Rect getters accept a null view and then
 * return an empty Rect. setMargins and setSize assign layoutParams back to the view so that it
 * lays itself out again, and resetLayout relies on both.
 */
package app.ui.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

fun View.animateAlpha(
    startAlpha: Float?,
    endAlpha: Float?,
    duration: Long
) {
    // A null start or end alpha counts as 0, so passing null for both leaves the view transparent.
    alpha = startAlpha ?: 0f
    clearAnimation()
    animate().alpha(endAlpha ?: 0f).setDuration(duration).start()
}


fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {

    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        // A null argument keeps the current margin; the left and right fallbacks reread the view's
        // own params, which are this same object. For example, setMargins(top = 8) changes only
        // topMargin. Params that are not MarginLayoutParams are left untouched.
        leftMargin = left ?: (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        topMargin = top ?: topMargin
        rightMargin = right ?: (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        bottomMargin = bottom ?: bottomMargin
        // Assigning the params back makes the view request a layout, so the new margins take
        // effect.
        layoutParams = this
    }
}


fun View?.getGlobalVisibleRect(): Rect {
    val r = Rect()
    this?.getGlobalVisibleRect(r)
    return r
}


fun View?.getHitRect(): Rect {
    val r = Rect()
    this?.getHitRect(r)
    return r
}


fun View?.getLocalVisibleRect(): Rect {
    val r = Rect()
    this?.getLocalVisibleRect(r)
    return r
}


/**
 * A null view is never clipped. Otherwise it is clipped when its local visible rect does not
 * cover the whole view.
 */
fun View?.isClipped(): Boolean = this != null && getLocalVisibleRect() != Rect(0, 0, width, height)


/**
 * A null view counts as not visible, and so do INVISIBLE and GONE.
 */
fun View?.isVisible(): Boolean = this?.visibility == View.VISIBLE


fun View.hide() {
    visibility = View.GONE
}


fun View.makeInvisible() {
    visibility = View.INVISIBLE
}


fun View.resetLayout() {
    setMargins(0, 0, 0, 0)
    setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}


fun View.show() {
    visibility = View.VISIBLE
}


fun View.setSize(width: Int, height: Int) {
    layoutParams.width = width
    layoutParams.height = height
    // Assigning the same object back makes the view request a layout with the new width and
    // height.
    layoutParams = layoutParams
}


fun View.toggleFade() {
    // A VISIBLE view fades from 1 to 0 and is set to GONE when the fade ends. Any other view is
    // made VISIBLE at once and fades from 0 to 1.
    val visible = visibility == View.VISIBLE
    ObjectAnimator
        .ofFloat(this, "alpha", if (visible) 1f else 0f, if (visible) 0f else 1f)
        .apply {
            duration = ViewConfiguration.getDoubleTapTimeout().toLong()
            if (visible) addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    hide()
                }
            })
            else show()
        }.start()
}
