/*
 * Reports whether window insets of the given type are currently visible.
 */
package app.util;

import android.view.WindowInsets;

public final class InsetsVisibilityUtil {
    public static boolean isInsetVisible(WindowInsets insets, int type) {
        return insets.isVisible(type);
    }
}
