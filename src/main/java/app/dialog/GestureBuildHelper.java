/*
 * Calls build() on the builder as the last step of the gesture assembly in AccessibilityUtils.
 */
package app.dialog;

import android.accessibilityservice.GestureDescription;

public final class GestureBuildHelper {
    public static GestureDescription build(GestureDescription.Builder builder) {
        return builder.build();
    }
}
