package app.util;

import android.view.WindowManager;
import android.view.WindowMetrics;

public final class WindowMetricsUtils {
    /**
     * WindowManager.getCurrentWindowMetrics exists only from API 30, so callers check the level
     * first.
     */
    public static WindowMetrics getCurrentMetrics(WindowManager windowManager) {
        return windowManager.getCurrentWindowMetrics();
    }
}
