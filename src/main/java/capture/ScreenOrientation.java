package capture;

/**
 * Which system bars a screenshot leaves out. Stored as its ordinal under "e_s_bar"; the exclude
 * labels list the first two, or all four when the device has a navigation bar.
 */
public enum ScreenOrientation {
    FULLSCREEN,
    EXCLUDE_STATUS_BAR,
    EXCLUDE_NAV_BAR,
    EXCLUDE_STATUS_NAV_BAR;

    /**
     * An ordinal out of range gives FULLSCREEN.
     */
    public static ScreenOrientation fromValue(int value) {
        ScreenOrientation[] values = values();
        return value >= 0 && value < values.length ? values[value] : FULLSCREEN;
    }

    public static ScreenOrientation[] menuItems() {
        return values();
    }

    public static boolean cropsStatusBar(ScreenOrientation orientation) {
        return orientation == EXCLUDE_STATUS_BAR || orientation == EXCLUDE_STATUS_NAV_BAR;
    }

    public static boolean cropsNavigationBar(ScreenOrientation orientation) {
        return orientation == EXCLUDE_NAV_BAR || orientation == EXCLUDE_STATUS_NAV_BAR;
    }
}
