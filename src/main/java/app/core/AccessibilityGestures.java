/*
 * Helpers for an accessibility service: checking whether a given service class of this app is
 * enabled, and building gestures that tap at or swipe from the screen centre. The gestures are
 * GestureDescription objects that the caller dispatches. Screen size is read from DisplayUtils each
 * time a gesture is built.
 */
package app.core;

import app.util.DisplayUtils;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.graphics.Path;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public class AccessibilityGestures {

    public static boolean isServiceEnabled(Context context, Class<? extends AccessibilityService> serviceClass) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Only services registered with generic feedback are listed, so a service that uses
        // another feedback type is not found here.
        List<AccessibilityServiceInfo> enabledServices = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
        for (AccessibilityServiceInfo enabledService : enabledServices) {
            ServiceInfo enabledServiceInfo = enabledService.getResolveInfo().serviceInfo;
            // A match needs both this app's package name and the class's full name.
            if (enabledServiceInfo.packageName.equals(context.getPackageName()) && enabledServiceInfo.name.equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    public static GestureDescription createCenterTap() {
        int x = DisplayUtils.getScreenWidth() / 2;
        int y = DisplayUtils.getScreenHeight() / 2;
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(x, y);
        GestureDescription.Builder builder = new GestureDescription.Builder();
        // A stroke that starts and ends at the centre, begins at once and lasts 1 ms acts as a
        // single tap.
        builder.addStroke(new GestureDescription.StrokeDescription(path, 0, 1));
        return builder.build();
    }


    public static GestureDescription createSwipeGesture(int action, int rotation) {
        int x = DisplayUtils.getScreenWidth() / 2;
        int y = DisplayUtils.getScreenHeight() / 2;
        Path path = new Path();
        path.moveTo(x, y);

        int v = 1;

        int horizontalMove = 0;
        int verticalMove = 0;
        // 2 swipes horizontally, any other value vertically
        if (rotation == 2) {
            // Scroll-forward moves toward lower coordinates; horizontally the move is half the
            // width, so the swipe ends at x 0 for forward, or at twice the centre x otherwise.
            horizontalMove = v * (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD ? -1 : 1) * x;
        } else {
            // Vertically the move is three quarters of half the height: with a height of 2000, y
            // is 1000 and the swipe ends at 250 for forward or at 1750 otherwise.
            verticalMove = v * (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD ? -1 : 1) * (int) (y * 0.75);
        }

        path.lineTo(x + horizontalMove, y + verticalMove);
        GestureDescription.Builder builder = new GestureDescription.Builder();
        // The swipe lasts 500 ms from the moment of dispatch.
        builder.addStroke(new GestureDescription.StrokeDescription(path, 0, 500));
        return builder.build();
    }

}
