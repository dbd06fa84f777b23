/*
 * Sends analytics events through the RequestCallback obtained from ServiceLocator. Each method
 * fills one shared static Bundle with its fields and tags the call with an event type: "click",
 * "common", "event", "page_view" or "screen_capture". Every call clears and refills the same
 * Bundle, so it holds only the latest event's fields.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import app.request.RequestCallback;

import java.util.Map;

import lookup.ServiceLocator;

public class Log {

    public static final Bundle eventBundle = new Bundle();

    /**
     * 便于统计分析的数据。eventType为click。param {"event":"action","label":"label"}
     */
    public static void logEvent(String action, String label) {
        logEventWithParams(action, label, null);
    }

    public static void logEventWithParams(String action, String label, Map<String, String> params) {
        // Clearing first drops keys left over from the previous event.
        eventBundle.clear();
        eventBundle.putString("event", action);
        eventBundle.putString("label", label);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Extra params are written after event and label, so a param named "event" or
                // "label" overwrites them.
                eventBundle.putString(entry.getKey(), entry.getValue());
            }
        }
        ServiceLocator.get(RequestCallback.class).logEvent("click", eventBundle);
    }

    //type:common param {"event":"action","label":"label"}
    public static void logCommonEvent(String action, String label) {
        eventBundle.clear();
        eventBundle.putString("event", action);
        eventBundle.putString("label", label);
        ServiceLocator.get(RequestCallback.class).logEvent("common", eventBundle);
    }

    /**
     * 便于统计分析的数据。eventType为event。param {"category":"category","event":"action","label":"label"}
     */
    public static void logCategoryEvent(String category, String action, String label) {
        eventBundle.clear();
        eventBundle.putString("category", category);
        eventBundle.putString("event", action);
        eventBundle.putString("label", label);
        ServiceLocator.get(RequestCallback.class).logEvent("event", eventBundle);
    }

    public static void logPageView(String className) {
        eventBundle.clear();
        eventBundle.putString("page", className);
        ServiceLocator.get(RequestCallback.class).logEvent("page_view", eventBundle);
    }

    public static void logScreenCapture(String key, String value, String error) {
        eventBundle.clear();
        eventBundle.putString(key, value);
        // The error is stored under key + "_error"; for example, key "capture" gives
        // "capture_error". A null or empty error adds nothing.
        if (!TextUtils.isEmpty(error)) {
            eventBundle.putString(key + "_error", error);
        }
        ServiceLocator.get(RequestCallback.class).logEvent("screen_capture", eventBundle);
    }
}
