package app.window;

import android.view.WindowInsets;

public final class NavigationConfig {
    /**
     * The inset type mask of the navigation bars; WindowInsets.Type exists only from API 30.
     */
    public static int getNavigationType() {
        return WindowInsets.Type.navigationBars();
    }
}
