/*
 * Converts between dp, sp and pixels, reads system dimensions and screen size, computes vector
 * angles and lengths, and detects a navigation bar. Nearly every method gets its Context from the
 * RequestOptions returned by ServiceLocator, so they all rely on that lookup. getScreenWidth and
 * getScreenHeight share one static Point that getDisplaySize fills.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import devicesettings.AccessibilityHelper;
import app.request.RequestOptions;
import lookup.ServiceLocator;
import app.window.NavigationConfig;

public class DisplayUtils {

    public static final Point displaySize = new Point();

    /**
     * Finds the direction from the sine: asin of dx over the length gives -90 to 90 degrees, and
     * the signs of dx and dy then pick the quadrant. For example, (1,-1) gives 45 and returns 315,
     * (-1,-1) returns 45, (1,1) returns 225 and (-1,1) returns 135. A zero vector makes the ratio
     * NaN, which passes the clamp untouched, and NaN is returned.
     */
    public static float angleOf(float dx, float dy) {
        double ratio = dx / Math.sqrt((dx * dx) + (dy * dy));
        // Clamps rounding error so that asin never receives an argument outside -1 to 1.
        if (ratio > 1.0d) {
            ratio = 1.0d;
        } else {
            if (ratio < -1.0d) {
                ratio = -1.0d;
            }
        }
        float degrees = (float) ((Math.asin(ratio) * 180.0d) / 3.141592653589793d);
        if (dx >= 0.0f && dy <= 0.0f) {
            return 360.0f - degrees;
        }
        if (dx <= 0.0f && dy <= 0.0f) {
            return -degrees;
        }
        if (dy >= 0.0f) {
            return 180.0f + degrees;
        }
        // Reached only with NaN input, because the branches above catch every ordered combination
        // of signs.
        return 0.0f;
    }

    public static float vectorLength(float dx, float dy) {
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    /**
     * The int cast truncates toward zero, so 10.6 px becomes 10.
     */
    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ((RequestOptions) ServiceLocator.get(RequestOptions.class)).getContext().getResources().getDisplayMetrics());
    }

    public static int getDimenPx(int dimenId) {
        return ((RequestOptions) ServiceLocator.get(RequestOptions.class)).getContext().getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * Real metrics cover the whole display including system decorations; below API 17 only the
     * app-area metrics can be read.
     */
    public static void getRealMetrics2(WindowManager wm, DisplayMetrics metrics) {
        if (SdkVersion.isSdkAtLeast(17)) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, ((RequestOptions) ServiceLocator.get(RequestOptions.class)).getContext().getResources().getDisplayMetrics());
    }

    public static boolean hasNavigationBar() {
        boolean hasNav;
        Context context = ((RequestOptions) ServiceLocator.get(RequestOptions.class)).getContext();
        // From API 30 the answer is whether the navigation inset type is visible in the current
        // window's insets.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics metrics = WindowMetricsUtils.getCurrentMetrics((WindowManager) context.getSystemService(WindowManager.class));
            WindowInsets windowInsets = WindowInsetsUtil.getWindowInsets(metrics);
            return InsetsVisibilityUtil.isInsetVisible(windowInsets, NavigationConfig.getNavigationType());
        }
        WindowManager wm = (WindowManager) context.getSystemService("window");
        DisplayMetrics realPair = new DisplayMetrics();
        DisplayMetrics deviceDisplayPair = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(deviceDisplayPair);
        display.getRealMetrics(realPair);
        int displayMargin = AccessibilityHelper.Companion.getInstance().getSafeInset(context);
        // Earlier releases compare the full display size with the app display size: width when
        // orientation is 2 (landscape), height otherwise. A bar counts only if the gap exceeds the
        // safe inset; for example, a real height of 2400 against an app height of 2270 with an
        // inset of 0 gives true.
        if (context.getResources().getConfiguration().orientation == 2) {
            hasNav = realPair.widthPixels > deviceDisplayPair.widthPixels + displayMargin;
        } else {
            hasNav = realPair.heightPixels > deviceDisplayPair.heightPixels + displayMargin;
        }
        return hasNav;
    }

    public static float pxToDp(float px) {
        // Adds 0.5 after dividing but keeps the float, so 30 px at density 3 returns 10.5.
        return 0.5f + (px / ((RequestOptions) ServiceLocator.get(RequestOptions.class)).getContext().getResources().getDisplayMetrics().density);
    }

    public static float pxToSp(float px) {
        return px / ((RequestOptions) ServiceLocator.get(RequestOptions.class)).getContext().getResources().getDisplayMetrics().scaledDensity;
    }

    public static int toDisplayOrientation(int orientation) {
        // Orientation values 0 and 2 map to 1; every other value maps to 2.
        return (orientation == 0 || orientation == 2) ? 1 : 2;
    }

    public static int getStatusBarHeight() {
        Context context = ((RequestOptions) ServiceLocator.get(RequestOptions.class)).getContext();
        boolean isLandscape = context.getResources().getConfiguration().orientation == 2;
        return getSystemDimen(context.getResources(), isLandscape ? "status_bar_height_landscape" : "status_bar_height");
    }

    public static int getNavigationBarHeight() {
        Context context = ((RequestOptions) ServiceLocator.get(RequestOptions.class)).getContext();
        // Returns 0 without looking up any dimension when no bar is detected.
        if (!hasNavigationBar()) {
            return 0;
        }
        boolean isLandscape = context.getResources().getConfiguration().orientation == 2;
        return getSystemDimen(context.getResources(), isLandscape ? "navigation_bar_height_landscape" : "navigation_bar_height");
    }

    public static int getSystemDimen(Resources resources, String dimenName) {
        // getIdentifier yields 0 when the framework has no dimension of that name, and in that
        // case 0 is returned.
        int identifier = resources.getIdentifier(dimenName, "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static int getScreenWidth() {
        Context context = ((RequestOptions) ServiceLocator.get(RequestOptions.class)).getContext();
        // Overwrites the shared static point and reads one coordinate; getScreenHeight writes into
        // the same point.
        getDisplaySize(context, displaySize);
        return displaySize.x;
    }

    public static int getScreenHeight() {
        Context context = ((RequestOptions) ServiceLocator.get(RequestOptions.class)).getContext();
        getDisplaySize(context, displaySize);
        return displaySize.y;
    }

    public static int getOrientation() {
        Resources resources = ((RequestOptions) ServiceLocator.get(RequestOptions.class)).getContext().getResources();
        return resources.getConfiguration().orientation;
    }

    public static void getDisplaySize(Context context, Point outSize) {
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        if (SdkVersion.isSdkAtLeast(17)) {
            // The real size covers the whole display; below API 17, getSize gives only the app
            // area.
            display.getRealSize(outSize);
        } else {
            display.getSize(outSize);
        }
    }
}
