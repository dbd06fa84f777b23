/*
 * Returns the window insets held by a WindowMetrics snapshot, unchanged.
 */
package app.util;

import android.view.WindowInsets;
import android.view.WindowMetrics;

public final class WindowInsetsUtil {
    public static WindowInsets getWindowInsets(WindowMetrics metrics) {
        return metrics.getWindowInsets();
    }
}
