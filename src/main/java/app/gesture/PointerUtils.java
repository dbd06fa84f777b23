package app.gesture;

import android.view.MotionEvent;

/**
 * Reads the pointer index that a MotionEvent action packs beside the action code.
 */
public final class PointerUtils {

    private PointerUtils() {
    }

    /**
     * The index of the pointer that went down or up, for ACTION_POINTER_DOWN/UP actions.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
