/*
 * A static map of bound service instances, keyed by component, is shared between the Settings
 * observer, which fills it, and the Starts shadow, which routes startService calls to it. install
 * clears the map, so its contents cover one app start. Gesture dispatch is deferred on a Handler
 * until the latest stroke end. Each stroke then becomes either a down/up pair of MotionEvents or a
 * scrollBy on the topmost window that accepts it.
 */
package com.melmevan.markup.annotable;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.GestureDescription;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.accessibility.AccessibilityManager;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's accessibility system, which the host lacks: a service of this app that the user
 * enables in the system's accessibility settings (Settings.Secure's enabled services) is reported
 * enabled by AccessibilityManager and bound as the system binds it (onServiceConnected); a start
 * intent to a bound service reaches its onStartCommand (Starts); a gesture the service dispatches
 * is performed, once its strokes' time has passed, on the top window under each stroke's start (a
 * swipe scrolls the scrollable view there by the stroke's length, a tap clicks), and its callback
 * completes. HostInstrumentation installs it at every start; registered in robolectric.properties.
 */
@Implements(AccessibilityService.class)
public class HostAccessibility extends ShadowAccessibilityService {
    /**
     * Maps each component to the service instance that enabledChanged created and bound. A
     * component already present is not rebuilt when the setting changes again, and entries are
     * cleared only by install.
     */
    private static final Map<ComponentName, Service> BOUND = new HashMap<>();
    /**
     * Counter for the start ids passed to onStartCommand. install does not reset it, so ids keep
     * rising across starts in one process.
     */
    private static int startId;

    /** Watches the enabled services as the system does. */
    static void install(Application app) {
        BOUND.clear();
        // With notifyForDescendants false, only writes to this exact setting trigger a rescan, and
        // the observer's Handler runs onChange on the main looper.
        app.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES),
                false, new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        enabledChanged(app);
                    }
                });
    }

    private static void enabledChanged(Application app) {
        List<AccessibilityServiceInfo> enabled = new ArrayList<>();
        String names = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A null setting, meaning nothing is enabled, yields an empty list, which still replaces
        // AccessibilityManager's list below.
        for (String name : names == null ? new String[0] : names.split(":")) {
            // Entries are flattened component names separated by ':'. One that does not unflatten
            // gives no component, leaves the result list empty and is skipped.
            Intent bind = new Intent(AccessibilityService.SERVICE_INTERFACE).setComponent(ComponentName.unflattenFromString(name));
            List<ResolveInfo> found = bind.getComponent() == null ? new ArrayList<>()
                    : app.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA);
            // A service is accepted only if it resolves and declares BIND_ACCESSIBILITY_SERVICE as
            // its required permission, as the system requires.
            if (found.isEmpty() || !android.Manifest.permission.BIND_ACCESSIBILITY_SERVICE.equals(found.get(0).serviceInfo.permission)) {
                continue;
            }
            try {
                // Every accepted service is added to the enabled list on each change, but only a
                // newly enabled one is created, bound and connected.
                enabled.add(new AccessibilityServiceInfo(found.get(0), app));
                if (!BOUND.containsKey(bind.getComponent())) {
                    Service service = Robolectric.buildService(Class.forName(bind.getComponent().getClassName())
                            .asSubclass(Service.class), bind).create().bind().get();
                    BOUND.put(bind.getComponent(), service);
                    // onServiceConnected is protected in AccessibilityService, hence the
                    // reflective call, which comes after the service is stored in BOUND.
                    ReflectionHelpers.callInstanceMethod(AccessibilityService.class, service, "onServiceConnected");
                }
            } catch (Exception e) {
                // Any failure to build or connect, such as a missing class, aborts the whole
                // change instead of leaving that service quietly off.
                throw new IllegalStateException(e);
            }
        }
        // The manager's list is replaced as a whole, so a service removed from the setting is
        // reported disabled even though its instance stays in BOUND.
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabledAccessibilityServiceList(enabled);
    }

    @Implementation
    protected boolean dispatchGesture(GestureDescription gesture, AccessibilityService.GestureResultCallback callback, Handler handler) {
        // The delay is the latest stroke end. For example, strokes at 0+100 ms and 50+200 ms give
        // 250 ms, after which all strokes are applied at once rather than played out over time.
        long end = 0;
        for (int i = 0; i < gesture.getStrokeCount(); i++) {
            end = Math.max(end, gesture.getStroke(i).getStartTime() + gesture.getStroke(i).getDuration());
        }
        // The work runs on the given handler's looper, or on the main looper when none is given,
        // and the callback fires on that same thread.
        new Handler(handler != null ? handler.getLooper() : Looper.getMainLooper()).postDelayed(() -> {
            for (int i = 0; i < gesture.getStrokeCount(); i++) {
                perform(gesture.getStroke(i));
            }
            if (callback != null) {
                callback.onCompleted(gesture);
            }
        }, end);
        // This method reports every gesture as accepted and never signals cancellation.
        return true;
    }

    private static void perform(GestureDescription.StrokeDescription stroke) {
        float[] points = stroke.getPath().approximate(1f); // fraction, x, y of each point along it
        // Only the stroke's first and last points are used, and the path's shape in between is
        // ignored.
        float[] from = {points[1], points[2]};
        float[] to = {points[points.length - 2], points[points.length - 1]};
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        for (Stage stage : Stage.values()) { // the host keeps a finished activity's window, a device removes it
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (activity.isFinishing()) {
                    windows.remove(activity.getWindow().peekDecorView());
                }
            }
        }
        // Sorting by window type in ascending order and then walking from the end tries the
        // highest type first, treating it as the topmost window.
        windows.sort(Comparator.comparingInt(window -> ((WindowManager.LayoutParams) window.getLayoutParams()).type));
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            int x = (int) from[0] - at[0];
            int y = (int) from[1] - at[1];
            // A window is skipped if it is hidden, does not contain the start point in its own
            // coordinates, or is flagged not touchable.
            if (window.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()
                    || (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            // dx and dy are start minus end. For example, a swipe from (100,800) to (100,300)
            // gives dy 500, so an upward finger movement scrolls the content down, as a real swipe
            // does.
            int dx = (int) (from[0] - to[0]);
            int dy = (int) (from[1] - to[1]);
            if (dx == 0 && dy == 0) {
                long now = SystemClock.uptimeMillis();
                // Both events share the same down time, and the UP's event time is later by the
                // stroke's duration.
                window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                window.dispatchTouchEvent(MotionEvent.obtain(now, now + stroke.getDuration(), MotionEvent.ACTION_UP, x, y, 0));
            } else {
                View scrollable = scrollableAt(window, x, y, dx, dy);
                if (scrollable != null) {
                    scrollable.scrollBy(dx, dy);
                }
            }
            // Only the first eligible window gets the stroke, even when nothing in it can scroll.
            return;
        }
    }

    /** The innermost view at x, y of its window that scrolls its content by dx, dy. */
    private static View scrollableAt(View view, int x, int y, int dx, int dy) {
        int[] at = new int[2];
        // Positions are relative to the window, matching the x and y that perform computes.
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Children are searched from last to first so the one drawn on top wins, and a deeper
        // match is returned before the parent itself is tested.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = scrollableAt(((ViewGroup) view).getChildAt(i), x, y, dx, dy);
            if (found != null) {
                return found;
            }
        }
        // A zero component is not tested, so a purely horizontal swipe needs only horizontal
        // scrollability.
        return (dy != 0 && view.canScrollVertically(dy)) || (dx != 0 && view.canScrollHorizontally(dx)) ? view : null;
    }

    /** A start intent to a bound accessibility service reaches it on the main thread, as on a device. */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class Starts extends ShadowContextImpl {
        @Implementation
        protected ComponentName startService(Intent service) {
            // Services that are not in BOUND go straight to the normal start. A bound one gets
            // onStartCommand with flags 0 and a fresh id, and the normal start still runs.
            Service bound = BOUND.get(service.getComponent());
            if (bound != null) {
                int id = ++startId;
                // Posting rather than calling directly delivers the command after startService
                // returns, on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> bound.onStartCommand(service, 0, id));
            }
            return super.startService(service);
        }
    }
}
