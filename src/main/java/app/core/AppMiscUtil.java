/*
 * Holds assorted helpers: size and selection limits that depend on AppConfigUtils.isNetworkReady, reflection
 * to find a class's view-binding type argument and its static inflate method, reflective tuning of
 * a gesture detector's touch slop, a save counter stored in Prefs, and trimming the status and
 * navigation bars out of a screen rect.
 */
package app.core;

import app.util.AppConfigUtils;
import app.util.Log;
import app.util.DisplayUtils;
import app.util.PreferenceStore;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import androidx.databinding.ViewDataBinding;

import androidx.core.view.GestureDetectorCompat;

public class AppMiscUtil {

    public static int getMaxResolutionWidth() {
        if (AppConfigUtils.isNetworkReady()) {
            // Unlimited users get a width cap of 2560; everyone else gets 1920.
            return 2560;
        } else {
            return 1920;
        }
    }

    public static int getMaxSelectionCount() {
        if (AppConfigUtils.isNetworkReady()) {
            // Integer.MAX_VALUE effectively removes the cap for unlimited users; everyone else is
            // limited to 20.
            return Integer.MAX_VALUE;
        } else {
            return 20;
        }
    }

    public static boolean isFeatureAvailable() {
        return true;
    }

    public static boolean isFeatureUnavailable() {
        return false;
    }

    public static String getClassName(Class<?> cls) {
        return cls.getName();
    }

    public static <T extends ViewDataBinding> Class<T> getSuperTypeArgument(Class<?> cls) {
        // Walks up the superclasses and returns the first type argument of the first parameterized
        // superclass it finds. For A extends B<FooBinding>, the result is FooBinding. It returns
        // null if it reaches Object without finding one, and the cast throws if that argument is
        // not a concrete Class.
        while (cls != Object.class) {
            Type genericSuperclass = cls.getGenericSuperclass();
            if (genericSuperclass instanceof ParameterizedType) {
                ParameterizedType params = (ParameterizedType) genericSuperclass;
                return (Class<T>) params.getActualTypeArguments()[0];
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    public static Method findInflateMethod(Class<? extends ViewDataBinding> vbClass) {
        try {
            // Returns null for a null class, for one that does not extend ViewDataBinding, and for ViewDataBinding itself.
            // A missing public inflate(LayoutInflater, ViewGroup, boolean) method is logged and
            // also gives null.
            if (vbClass == null || !ViewDataBinding.class.isAssignableFrom(vbClass) || vbClass == ViewDataBinding.class) {
                return null;
            }

            return vbClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
        } catch (Exception e) {
            Log.errorWithThrowable(e, "inflate method error");
            return null;
        }
    }

    public static void setTouchSlop(Context context, final GestureDetectorCompat gestureDetector) {
        // Reaches through the private field chain mImpl, then mDetector, then mTouchSlopSquare,
        // and writes ViewConfiguration's scaled touch slop into that last field. If any field is
        // missing, the exception is swallowed and the detector keeps its original value.
        try {
            Field fieldImpl = GestureDetectorCompat.class.getDeclaredField("mImpl");
            fieldImpl.setAccessible(true);
            final Object innerImpl = fieldImpl.get(gestureDetector);
            Field detectorField = innerImpl.getClass().getDeclaredField("mDetector");
            detectorField.setAccessible(true);
            final Object detector = detectorField.get(innerImpl);
            int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            Field fieldTouchSlopSquare = detector.getClass().getDeclaredField("mTouchSlopSquare");
            fieldTouchSlopSquare.setAccessible(true);
            fieldTouchSlopSquare.setInt(detector, touchSlop);
        } catch (Exception ignored) {
            // ignore
        }
    }

    public static void increaseSaveCount() {
        // 保存次数统计
        int saveCount = PreferenceStore.getIntPref("s_count", 0);
        // The pre-increment means the stored and logged value is the new count: 0 becomes 1 on the
        // first save.
        PreferenceStore.putIntPref("s_count", ++saveCount);
        Log.logInfo("AppMiscUtil", "increase save count: %s", saveCount);
    }

    /**
     * 排除状态栏和导航栏
     */
    public static Rect excludeBarsFromRect(Rect rect, int direction, boolean status, boolean nav) {
        // With both flags false, the same rect instance is returned unchanged.
        if (status || nav) {
            int statusBarHeight = DisplayUtils.getStatusBarHeight();
            int navBarHeight = DisplayUtils.getNavigationBarHeight();

            int newWidth = rect.width();
            int newHeight = rect.height();
            int offsetX = 0;
            int offsetY = 0;

            if (status) {
                newHeight -= statusBarHeight;
                offsetY = statusBarHeight;
            }

            if (nav) {
                // Where the navigation bar sits depends on rotation. Rotations 0 and 180 shorten
                // the height, 90 shortens the width, and 270 shortens the width and shifts the
                // left edge right. Any other value leaves the size as it is.
                switch (direction) {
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

            Log.logInfo("AppMiscUtil", "exclude area, " +
                    "newWidth: %s, newHeight: %s, statusBarHeight: %s, navBarHeight: %s, offsetX: %s, offsetY: %s",
                    newWidth, newHeight, statusBarHeight, navBarHeight, offsetX, offsetY);

            // The result uses width and height as right and bottom, so rect.left and rect.top are
            // ignored. For a 1080x2400 rect with a status bar of 80, a navigation bar of 120,
            // rotation 0 and both flags set, the result is Rect(0, 80, 1080, 2200).
            return new Rect(offsetX, offsetY, newWidth, newHeight);
        }

        return rect;
    }

}
