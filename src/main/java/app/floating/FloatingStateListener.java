package app.floating;

import android.graphics.Rect;

/**
 * Told by FloatingWindowManager about a view it shows: where the view may move, and whether it is
 * held, dragged over the trash target or touched from outside.
 */
public interface FloatingStateListener {

    /**
     * limitRect holds the positions the view's top-left corner may take; windowFrame is the part
     * of the screen not covered by visible system bars, or null when unknown.
     */
    void onBoundsChanged(Rect limitRect, Rect windowFrame);

    void onStateChanged(boolean isOverTrash, boolean isEventFromOutside, boolean isHovered);
}
