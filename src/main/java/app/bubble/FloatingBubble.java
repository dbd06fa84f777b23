/*
 * Wraps a caller-supplied content view in a floating bubble that attachBubble hands to
 * FloatingWindowManager, with this object as its touch and state listener. For draggable bubbles,
 * raw touches drive the inherited timer through onTouch. When the 3 second timer fires,
 * onAutoLightTimeout dims the content and, near a screen edge, pushes it partly past that edge;
 * resetView undoes this. Gestures reaching onTouchEvent pass through a GestureDetector, whose tap
 * callbacks are forwarded to BubbleListener.
 */
package app.bubble;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;

import app.floating.FloatingStateListener;
import app.floating.FloatingWindowManager;
import app.util.DisplayUtils;
import app.util.Log;
import androidx.core.view.ViewCompat;

public final class FloatingBubble extends BaseBubble implements View.OnTouchListener,
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, FloatingStateListener {

    public static final Companion Companion = new Companion();
    /**
     * Horizontal shift used by onAutoLightTimeout: 12 dp, converted to pixels once when the class
     * loads.
     */
    public static final int SNAP_OFFSET = DisplayUtils.dpToPx(12F);

    public final BubbleOptions options;
    public final FloatingWindowManager floatingViewManager;
    /**
     * Only the right edge of these bounds is read, to detect a bubble resting against the right
     * side.
     */
    public final Rect limitRect = new Rect();
    public final Rect frameRect = new Rect();
    /**
     * getBubblePosition returns this same array, so the values a caller holds change on the next
     * lookup.
     */
    public final int[] location = new int[2];
    public final float originalAlpha;
    /**
     * Alpha used while dimmed, 60% of the content's starting alpha; for example 1.0 becomes 0.6.
     */
    public final float dimmedAlpha;
    /**
     * Null until the first state callback, so that first callback always counts as a hover change.
     */
    public Boolean lastHovered;
    public final GestureDetector gestureDetector;
    public final BubbleListener listener;

    public FloatingBubble(Context context, BubbleOptions options, FloatingWindowManager floatingViewManager,
                          BubbleListener listener) {
        super(context);

        this.options = options;
        this.floatingViewManager = floatingViewManager;
        this.listener = listener;
        addView(options.getContentView());

        this.originalAlpha = options.getContentView().getAlpha();
        this.dimmedAlpha = this.originalAlpha * 0.6F;

        this.gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
        // With long press off, onLongPress never fires; the double-tap listener set above is what
        // makes onSingleTapConfirmed and onDoubleTap fire.
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public void onBoundsChanged(Rect limitRect, Rect windowFrame) {
        // A null frame keeps the previous frame, while the limit rectangle is always replaced.
        if(windowFrame != null){
            this.frameRect.set(windowFrame);
        }
        this.limitRect.set(limitRect);
    }

    @Override
    public void onStateChanged(boolean isOverTrash, boolean isEventFromOutside, boolean isHovered) {
        // Only a change in hover state resets the look and restarts the timer; a repeat such as
        // true then true is ignored, and the trash and outside flags are not used.
        if(options.isDraggable() && (lastHovered == null || !lastHovered.equals(isHovered))) {
            lastHovered = isHovered;

            resetView();
            cancelAutoLight();
            scheduleAutoLight();
        }
    }

    @Override
    public void onAutoLightTimeout() {
        if(!options.isDraggable()) {
            return;
        }
        this.getLocationOnScreen(location);
        // Push the bubble partly past the screen edge it rests against.
        int translationX = 0;
        // Within 25 pixels of the left edge the bubble shifts left by SNAP_OFFSET, and within 25
        // of limitRect.right it shifts right; otherwise it only dims, with no shift or shrinking.
        if (location[0] <= 25) {
            translationX = -SNAP_OFFSET;
        } else if (location[0] >= limitRect.right - 25) {
            translationX = SNAP_OFFSET;
        }
        animateSnapToEdge(translationX, translationX != 0);

    }

    @Override
    public long getAutoLightInterval$cckit_bubble_release() {
        return 3000L;
    }

    public final Rect getBubbleFrameRect() {
        return frameRect;
    }
    public final Rect getBubbleLimitRect() {
        return limitRect;
    }

    public final int[] getBubblePosition() {
        this.getLocationOnScreen(location);
        return location;
    }

    public final void animateSnapToEdge(float targetTranslationX, boolean dim) {
        View view = options.getContentView();
        view.animate().cancel();

        ViewPropertyAnimator animator = view.animate().alpha(dimmedAlpha);

        if(dim){
            animator.scaleX(0.9F).scaleY(0.9F);
        }
        if (targetTranslationX != 0F) {
            animator.translationX(targetTranslationX);
        }
    }

    public final void attachBubble() {
        final boolean hasParent = this.getParent() != null;
        final boolean hasAttached = ViewCompat.isAttachedToWindow(this);
        Log.logInfo("FloatingBubble","prepare attachBubble: hasParent=" +
                hasParent + ", hasAttached=" + hasAttached);

        // An already attached bubble is left alone, so repeated calls attach it once.
        if(hasAttached) {
            return;
        }

        // A view can have only one parent, so it is taken out of any old ViewGroup before the
        // window manager adds it.
        if(hasParent) {
            ViewParent parentView = this.getParent();
            ViewGroup parentViewGroup = parentView instanceof ViewGroup? (ViewGroup) parentView : null;

            if(parentViewGroup != null) {
                parentViewGroup.removeView(this);
            }
        }

        FloatingWindowManager.Options windowOptions = new FloatingWindowManager.Options();
        windowOptions.touchListener = this;
        windowOptions.stateListener = this;
        windowOptions.moveMode = 4;
        // Trash dropping and removal both follow the trashable option; the init coordinates come
        // from initPoint, and the horizontal ones from initHorPoint.
        windowOptions.trashEnabled = options.isTrashable();
        windowOptions.removable = options.isTrashable();
        windowOptions.initX = options.getInitPoint().x;
        windowOptions.initY = options.getInitPoint().y;
        windowOptions.initHorX = options.getInitHorPoint().x;
        windowOptions.initHorY = options.getInitHorPoint().y;
        floatingViewManager.attachView(this, windowOptions);
        Log.logInfo("FloatingBubble","attachBubble success");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(options.isDraggable()) {
            scheduleAutoLight();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The base class has already cancelled the timer; resetting here means a re-attached
        // bubble starts undimmed.
        if(options.isDraggable()) {
            resetView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because onDown returns true, the detector consumes ACTION_DOWN, so the view keeps
        // receiving the rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Non-draggable bubbles leave the event and the timer alone.
        if(!options.isDraggable()) {
            return false;
        }

        boolean needCancelLight = false;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                needCancelLight = true;
                break;
        }

        // While a finger is down or moving, the bubble keeps its restored look and has no timer;
        // lifting or cancelling starts a fresh 3 second countdown, so dimming comes 3 seconds
        // after the last touch.
        if (needCancelLight) {
            resetView();

            cancelAutoLight();
        } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {

            scheduleAutoLight();
        } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {

            scheduleAutoLight();
        }

        // Never consume the event, dragging is handled elsewhere.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // With confirmTap off, taps are forwarded at once, including the first tap of a double
        // tap; with it on, onSingleTapConfirmed forwards them after the double-tap window, so only
        // one of these two paths reaches the listener.
        return !options.isConfirmTapEnabled() && listener != null && listener.onBubbleSingleTap(this);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return options.isConfirmTapEnabled() && listener != null && listener.onBubbleSingleTap(this);
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return listener != null && listener.onBubbleDoubleTap(this);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    public final void resetView() {
        View contentView = options.getContentView();
        // An alpha of exactly 1 is taken as the undimmed state, and nothing is reset.
        if (contentView.getAlpha() == 1F) {
            return;
        }
        contentView.setAlpha(originalAlpha);
        contentView.setScaleX(1F);
        contentView.setScaleY(1F);
        contentView.setTranslationX(0F);
        contentView.setTranslationY(0F);
        // Cancelling after the direct sets stops a running animation from overwriting the restored
        // values on its next frame.
        contentView.animate().cancel();
    }

    public final void setBubbleTrashable(boolean flag) {
        floatingViewManager.setTrashEnabled(flag);
    }

    @Override
    public void setVisibility(int visibility) {
        if(options.isDraggable()){
            switch (visibility){
                // VISIBLE restarts the countdown and INVISIBLE stops it; GONE changes neither.
                case VISIBLE: scheduleAutoLight();break;
                case INVISIBLE: cancelAutoLight();break;
            }
        }
        super.setVisibility(visibility);
    }

    public static final class Companion {
    }

    /**
     * Each method returns whether the tap was handled, and that value becomes the GestureDetector
     * callback result.
     */
    public interface BubbleListener {
        boolean onBubbleSingleTap(FloatingBubble bubble);

        boolean onBubbleDoubleTap(FloatingBubble bubble);
    }

    /**
     * Immutable settings for one bubble; the bubble constructor adds contentView as a child and
     * records its alpha at that time as the undimmed alpha.
     */
    public static final class BubbleOptions {
        public final Point initPoint;
        public final Point initHorPoint;
        public final View contentView;
        public final boolean draggable;
        public final boolean trashable;
        public final boolean confirmTap;

        public BubbleOptions(Point initPoint, Point initHorPoint, View contentView,
                             boolean draggable, boolean trashable, boolean confirmTap) {
            this.initPoint = initPoint;
            this.initHorPoint = initHorPoint;
            this.contentView = contentView;
            this.draggable = draggable;
            this.trashable = trashable;
            this.confirmTap = confirmTap;
        }

        public final boolean isDraggable() {
            return draggable;
        }

        public final boolean isConfirmTapEnabled() {
            return confirmTap;
        }

        public final View getContentView() {
            return contentView;
        }

        public final Point getInitHorPoint() {
            return initHorPoint;
        }

        public final Point getInitPoint() {
            return initPoint;
        }

        public final boolean isTrashable() {
            return trashable;
        }

    }

}
