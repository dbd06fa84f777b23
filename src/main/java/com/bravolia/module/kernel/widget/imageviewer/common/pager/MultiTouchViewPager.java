/*
 * Wraps a ViewPager so that multi-finger gestures reach the pages instead of being taken over as
 * page swipes, and it tracks whether paging is at rest. Interception is refused whenever more than
 * one pointer is down, and argument exceptions thrown by the base touch handling are swallowed.
 * While attached to a window, a ScrollStateListener bound to this pager feeds each scroll-state
 * change into setIdleState, which keeps the idle flag current. The disallowIntercept flag mirrors
 * the last interception request so that dispatchTouchEvent can lift it for one multi-pointer event
 * and then restore it.
 */
package com.bravolia.module.kernel.widget.imageviewer.common.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.ui.extensions.ViewPagerExtKt;

/**
 * support multi-touch
 *
 */
public final class MultiTouchViewPager extends ViewPager {

    // store last [ScrollState]
    public boolean idle = true;

    public OnPageChangeListener pageListener;
    public boolean disallowIntercept;

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            // Reporting the event as unhandled stops the exception from escaping into the view
            // hierarchy.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A second finger means a pinch or other multi-touch gesture, so the event is left to the
        // child page rather than turned into a swipe.
        if (event.getPointerCount() > 1) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }


    public final boolean getIdle() {
        return idle;
    }

    // entry point used by the scroll state function reference
    public static final void updateIdleState(MultiTouchViewPager pager, int state) {
        pager.setIdleState(state);
    }

    public final void setIdleState(int state) {
        // Dragging or settling both give false.
        idle = state == ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pager is registered as its own scroll-state observer; the returned listener is kept
        // so it can be removed on detach.
        pageListener = ViewPagerExtKt.addOnPageChangeListener$default(this, null, null, new ScrollStateListener(this), 3, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        OnPageChangeListener listener = this.pageListener;
        if (listener != null) {
            removeOnPageChangeListener(listener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a child has blocked interception, that block is lifted for this one multi-pointer
        // event and then set again, so the child's request survives the dispatch.
        if (ev.getPointerCount() > 1 && this.disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The flag is recorded before the request is passed up, which lets dispatchTouchEvent see
        // the current request.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

}
