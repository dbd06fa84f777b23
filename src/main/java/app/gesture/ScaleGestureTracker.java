package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns raw touches into scroll, fling and scale callbacks. A drag starts only after touchSlop is
 * passed, and a fling needs minFlingVelocity on one axis.
 */
public class ScaleGestureTracker {
    public final ScaleGestureDetector scaleDetector;
    /** Fling velocity threshold. **/
    public final float minFlingVelocity;
    /** Min distance for drag. **/
    public final float touchSlop;
    /** Listener for touch events like scroll, fling and scale. **/
    public GestureListener listener;
    /** Velocity tracker for handling flings. **/
    public VelocityTracker velocityTracker;
    /** Last touched X coordinate. **/
    public float lastX;
    /** Last touched Y coordinate. **/
    public float lastY;
    /** Id of active touch pointer. **/
    public int activePointerId = -1;
    /** Index of active touch pointer. **/
    public int pointerIndex = 0;
    /** Whether a pan/drag/scroll is currently in progress. **/
    public boolean isDragging;

    /**
     * Both thresholds come from ViewConfiguration, so they are already scaled for screen density.
     */
    public ScaleGestureTracker(Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener scaleListener =
                new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector scaleDetector) {
                        final float scaleFactor = scaleDetector.getScaleFactor();
                        // A NaN or infinite factor is dropped and reported as unhandled, so the
                        // listener never receives it.
                        if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                            ScaleGestureTracker.this.listener.onScale(scaleFactor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        // Always accepts, so every scale the detector recognizes is reported.
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {}
                };
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    /**
     * Get x coordinate from current finger press.
     *
     * @return X.
     */
    public final float getTouchX(MotionEvent event) {
        float result;
        try {
            // pointerIndex can be -1 or stale after findPointerIndex misses, and an out-of-range
            // index throws. The fallback reads the first pointer.
            result = event.getX(pointerIndex);
        } catch (Exception e) {
            result = event.getX();
        }
        return result;
    }

    /**
     * Get y coordinate from current finger press.
     *
     * @return Y.
     */
    public final float getTouchY(MotionEvent event) {
        float result;
        try {
            result = event.getY(pointerIndex);
        } catch (Exception e) {
            result = event.getY();
        }
        return result;
    }

    /**
     * Returns true if a drag/pan/scroll gesture is currently in progress.
     *
     * @return Is tracking dragging.
     */
    public boolean isDragging() {
        return isDragging;
    }

    /**
     * Returns true if a scaling gesture is currently in progress.
     *
     * @return Is tracking scaling.
     */
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    /**
     * Respond to touch events.
     *
     * @return True if event should be consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Invalid pointer data can make the detector or getX throw IllegalArgumentException.
        try {
            scaleDetector.onTouchEvent(event);
            return handleTouch(event);
        } catch (IllegalArgumentException e) {
            // The exception is swallowed: the event still counts as consumed and the tracking
            // state stays as it was.
            return true;
        }
    }

    /**
     * Handle touch events that aren't scaling related, eg. fling and drag.
     * Also chains up to appropriate listeners.
     *
     * @return True if event should be consumed.
     */
    public final boolean handleTouch(MotionEvent event) {
        // The mask strips the pointer-index bits, so multi-touch variants match their base action.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Remember where we started (for dragging)
                lastX = getTouchX(event);
                lastY = getTouchY(event);
                // Save the ID of this pointer (for dragging)
                activePointerId = event.getPointerId(0);
                // Also create a VelocityTracker (for flinging)
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                // A new press never continues the previous drag.
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // Work out our current coordinates.
                final float x = getTouchX(event);
                final float y = getTouchY(event);
                // Deltas are measured from the last scrolled position. With touchSlop 8, moves of
                // 5 and then 10 from the press give no drag, then a drag whose first delta is 10.
                final float deltaX = x - lastX;
                final float deltaY = y - lastY;
                if (!isDragging) {
                    // Check if we've moved far enough to be considered a drag.
                    final double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    // Once true, this stays true until the next ACTION_DOWN.
                    isDragging = distance >= touchSlop;
                }
                // If the user is currently dragging, then fire the listener.
                if (isDragging) {
                    listener.onScroll(deltaX, deltaY);
                    // Updated only while dragging, so the first onScroll carries the whole
                    // distance since the press.
                    lastX = x;
                    lastY = y;
                    // Also add this movement to the velocity tracker.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = PointerUtils.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    // Reset to the new pointer's position, so the next move does not jump by the
                    // distance between the two fingers.
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Gesture cancelled, reset the pointer and the velocity tracker
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    // Nulled so that a later ACTION_UP skips the fling branch.
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                // If the user is currently dragging, then check the velocity to see
                // if we should also fire fling events.
                if (isDragging && velocityTracker != null) {
                    // Recompute current finger position.
                    lastX = getTouchX(event);
                    // The fling origin is read at the pointerIndex chosen after the previous
                    // event.
                    lastY = getTouchY(event);
                    // Add this event to the velocity tracker.
                    velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second, the same unit as
                    // getScaledMinimumFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    // Work out which is dominant, x or y axis velocity.
                    final float velocityX = velocityTracker.getXVelocity();
                    final float velocityY = velocityTracker.getYVelocity();
                    final float absVelocityX = Math.abs(velocityX);
                    final float absVelocityY = Math.abs(velocityY);
                    // Only the faster axis is tested. For example, vx = -30 and vy = 400 with a
                    // minimum of 50 still fires.
                    final float dominant = Math.max(absVelocityX, absVelocityY);
                    // Fire fling event, if we've exceeded the minimum velocity.
                    if (dominant >= minFlingVelocity) {
                        // Signs are inverted, so a finger moving right produces a negative
                        // velocityX.
                        listener.onFling(lastX, lastY, -velocityX, -velocityY);
                    }
                }
                // Recycle the velocity tracker.
                if (velocityTracker != null) {
                    // Recycled on every up, with or without a fling, so each press obtains a fresh
                    // tracker.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // By default pick the first pointer
        pointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        // Always consumes the event, including actions not handled above.
        return true;
    }
}
