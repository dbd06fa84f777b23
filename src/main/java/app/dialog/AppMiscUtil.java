/*
 * Groups small helpers that share no state. They shrink a screen rectangle by the status and
 * navigation bars for a rotation and return limits that depend on AppConfigUtils.isNetworkReady.
 * They also do reflective lookups on data-binding classes and a gesture detector, and keep a
 * persisted save counter. Only increaseSaveCount writes preferences.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.ViewDataBinding;

import app.util.DisplayUtils;
import app.util.Log;
import app.util.PreferenceStore;
import app.util.AppConfigUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class AppMiscUtil {

    /**
     * Uses only the rect's width and height, never its origin. Example: 1080x2400, status bar 80,
     * nav bar 120, ROTATION_0, both flags: height becomes 2400-80-120=2200 and the result is
     * Rect(0, 80, 1080, 2200). With ROTATION_270 the width shrinks by 120 and left becomes 120; a
     * quadrant outside the four rotations leaves the nav bar out.
     */
    public static Rect excludeSystemBars(Rect rect, int quadrant, boolean useStatusBar, boolean useNavBar) {
        // With neither bar excluded, the same object is returned, not a copy.
        if (!useStatusBar && !useNavBar)
            return rect;

        int statusBarHeight = DisplayUtils.getStatusBarHeight();
        int navBarHeight = DisplayUtils.getNavigationBarHeight();
        int newWidth = rect.width(), newHeight = rect.height();
        int offsetX = 0, offsetY = 0;
        if (useStatusBar) {
            newHeight -= statusBarHeight;
            offsetY = statusBarHeight;
        }
        if (useNavBar) {
            switch (quadrant) {
            case Surface.ROTATION_0:
                newHeight -= navBarHeight;
                break;
            case Surface.ROTATION_90:
                newWidth -= navBarHeight;
                break;
            case Surface.ROTATION_180:
                newHeight -= navBarHeight;
                break;
            case Surface.ROTATION_270:
                newWidth -= navBarHeight;
                offsetX = navBarHeight;
                break;
            }
        }

        Log.logInfo("AppMiscUtil", "exclude area, newWidth: %s, newHeight: %s, statusBarHeight: %s, navBarHeight: %s, offsetX: %s, offsetY: %s",
            newWidth, newHeight, statusBarHeight, navBarHeight, offsetX, offsetY);
        return new Rect(offsetX, offsetY, newWidth, newHeight);
    }

    /**
     * The bound rises from 1920 to 2560 when isNetworkReady is true.
     */
    public static int getMaxResolution() {
        if (AppConfigUtils.isNetworkReady()) {
            return 2560;
        }
        return 1920;
    }

    /**
     * Integer.MAX_VALUE stands for no limit; otherwise the count is capped at 20.
     */
    public static int getMaxCount() {
        if (AppConfigUtils.isNetworkReady()) {
            return Integer.MAX_VALUE;
        }
        return 20;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isRestricted() {
        return false;
    }

    public static String getClassName(Class<?> clazz) {
        return clazz.getName();
    }

    /**
     * Walks up from clazz and returns the first type argument of the first parameterized generic
     * superclass; for example, A extends Base<FooBinding> gives FooBinding. Returns null when
     * Object is reached without one, and an argument that isn't a plain Class fails the cast.
     */
    @Nullable
    public static  <T extends ViewDataBinding> Class<T> getSuperTypeArgument(Class<?> clazz) {
        for (Class<?> current = clazz; current != Object.class; current = current.getSuperclass()) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return (Class<T>) ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
        }
        return null;
    }

    /**
     * Finds the static inflate(LayoutInflater, ViewGroup, boolean) that generated binding classes
     * declare. Returns null for a null class, a non-binding class or the ViewDataBinding base
     * itself, and also when the lookup throws, which is logged.
     */
    public static Method getInflateMethod(Class<? extends ViewDataBinding> clazz) {
        try {
            if (clazz != null
                && ViewDataBinding.class.isAssignableFrom(clazz)
                && clazz != ViewDataBinding.class) {
                return clazz.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            }
        } catch (Exception e) {
            Log.errorWithThrowable(e, "inflate method error");
        }
        return null;
    }

    /**
     * Reaches through GestureDetectorCompat's private mImpl and mDetector fields and writes the
     * scaled touch slop into mTouchSlopSquare. Only the final setInt changes anything, so any
     * failure along the chain is swallowed and leaves the detector as it was.
     */
    public static void adjustScaleTouchSlop(Context context, GestureDetectorCompat scaleGestureDetector) {
        try {
            Field mImplField = GestureDetectorCompat.class.getDeclaredField("mImpl");
            mImplField.setAccessible(true);
            Object mImpl = mImplField.get(scaleGestureDetector);

            Field mDetectorField = mImpl.getClass().getDeclaredField("mDetector");
            mDetectorField.setAccessible(true);
            Object detector = mDetectorField.get(mImpl);

            int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            Field mTouchSlopSquareField = detector.getClass().getDeclaredField("mTouchSlopSquare");
            mTouchSlopSquareField.setAccessible(true);
            mTouchSlopSquareField.setInt(detector, touchSlop);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * The pre-increment means the stored and logged value is the new one; for example, 4 becomes
     * 5.
     */
    public static void increaseSaveCount() {
        int count = PreferenceStore.getIntPref("s_count", 0);
        PreferenceStore.putIntPref("s_count", ++count);
        Log.logInfo("AppMiscUtil", "increase save count: %s", count);
    }
}
