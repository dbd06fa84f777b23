/*
 * Creates a fresh GestureDescription.Builder for each gesture that AccessibilityUtils builds.
 */
package app.dialog;

import android.accessibilityservice.GestureDescription;

public final class GestureBuilderFactory {
    public static GestureDescription.Builder newBuilder() {
        return new GestureDescription.Builder();
    }
}
