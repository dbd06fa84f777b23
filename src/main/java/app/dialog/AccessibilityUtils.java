/*
 * Checks whether a given AccessibilityService of this app is enabled, and builds gestures that
 * start at the screen centre: a 1 ms tap, and a 500 ms swipe whose direction depends on scroll
 * direction and orientation. The gestures are assembled through GestureBuilderFactory,
 * StrokeFactory, StrokeAdder and GestureBuildHelper, which wrap the GestureDescription builder
 * calls.
 */
package app.dialog;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Path;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

import app.util.DisplayUtils;

public class AccessibilityUtils {

    public static boolean isServiceEnabled(Context context, Class<? extends AccessibilityService> clazz) {
        // Only enabled services that report generic feedback are listed and checked.
        int feedbackFlags = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> enabledServiceInfoList = manager.getEnabledAccessibilityServiceList(feedbackFlags);
        for (AccessibilityServiceInfo info : enabledServiceInfoList) {
            ServiceInfo serviceInfo = info.getResolveInfo().serviceInfo;
            // A match needs both this app's package name and the class's fully qualified name.
            if (serviceInfo.packageName.equals(context.getPackageName()) && serviceInfo.name.equals(clazz.getName())) {
                return true;
            }
        }
        return false;
    }

    public static GestureDescription createTapGesture() {
        int screenWidth = DisplayUtils.getScreenWidth();
        int screenHeight = DisplayUtils.getScreenHeight();
        int width = screenWidth / 2;
        int height = screenHeight / 2;

        Path path = new Path();
        path.moveTo(width, height);
        // Moving to and drawing a line to the same point gives a zero-length path, so the 1 ms
        // stroke at start 0 acts as a tap.
        path.lineTo(width, height);

        GestureDescription.Builder builder = GestureBuilderFactory.newBuilder();
        GestureDescription.StrokeDescription strokeDescription = StrokeFactory.createStroke(path, 0, 1);
        StrokeAdder.addStroke(builder, strokeDescription);
        return GestureBuildHelper.build(builder);
    }

    public static GestureDescription createSwipeGesture(int direction, int orientation) {
        int screenWidth = DisplayUtils.getScreenWidth();
        int screenHeight = DisplayUtils.getScreenHeight();
        int width = screenWidth / 2;
        int height = screenHeight / 2;

        Path path = new Path();
        path.moveTo(width, height);
        // In landscape the swipe is horizontal over half the width. On 1920x1080 the centre is
        // (960,540), and a forward scroll ends at (0,540). In portrait it is vertical over three
        // quarters of half the height. On 1080x1920 the centre is (540,960), and a forward scroll
        // gives offsetY (int)(960*0.75*-1) = -720, ending at (540,240).
        int offsetX = (orientation == Configuration.ORIENTATION_LANDSCAPE)
                ? width * (direction == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD ? -1 : 1)
                : 0;
        int offsetY = (orientation == Configuration.ORIENTATION_LANDSCAPE)
                ? 0
                : (int) (height * 0.75 * (direction == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD ? -1 : 1));
        path.lineTo(width + offsetX, height + offsetY);

        GestureDescription.Builder builder = GestureBuilderFactory.newBuilder();
        GestureDescription.StrokeDescription strokeDescription = StrokeFactory.createStroke(path, 0, 500);
        StrokeAdder.addStroke(builder, strokeDescription);
        return GestureBuildHelper.build(builder);
    }
}
