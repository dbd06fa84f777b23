/*
 * Adds one stroke to a GestureDescription.Builder and returns that builder; AccessibilityUtils
 * uses it for its single-stroke gestures.
 */
package app.dialog;

import android.accessibilityservice.GestureDescription;

public final class StrokeAdder {
    public static GestureDescription.Builder addStroke(GestureDescription.Builder builder, GestureDescription.StrokeDescription description) {
        return builder.addStroke(description);
    }
}
