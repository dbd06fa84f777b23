package app.gesture;

/**
 * Gesture listener callbacks.
 *
 *
 */
public interface GestureListener {

    /**
     * Drag/pan/scroll gesture motion callback.
     *
     * @param deltaX The difference in x position since last callback.
     * @param deltaY The difference in y position since last callback.
     */
    void onScroll(float deltaX, float deltaY);

    /**
     * Fling gesture callback.
     *
     * @param lastX The x position where the user lifted their finger.
     * @param lastY The y position where the user lifted their finger.
     * @param velocityX The horizontal velocity of the fling.
     * @param velocityY The vertical velocity of the fling.
     */
    void onFling(float lastX, float lastY, float velocityX, float velocityY);

    /**
     * Scale gesture callback.
     *
     * @param scale The change in scale since last callback.
     * @param scaleX The pivot point for scaling (x).
     * @param scaleY The pivot point for scaling (y).
     */
    void onScale(float scale, float scaleX, float scaleY);
}
