/*
 * Makes a stroke from a path, a start time j and a duration j2 in milliseconds. AccessibilityUtils
 * passes start 0 with 1 ms for taps and 500 ms for swipes.
 */
package app.dialog;

import android.accessibilityservice.GestureDescription;
import android.graphics.Path;

public final class StrokeFactory {
    public static GestureDescription.StrokeDescription createStroke(Path path, long j, long j2) {
        return new GestureDescription.StrokeDescription(path, j, j2);
    }
}
