/*
 * Builds a parameter Bundle for each event and sends it under a fixed event name ("click",
 * "common", "event", "page_view" or "screen_capture"). The RequestCallback is fetched from
 * ServiceLocator on every call.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import lookup.ServiceLocator;

import app.request.RequestCallback;

/**
 * Analytics event tracker.
 *
 * Sends events via {@link RequestCallback}.
 */
public class Analytics {
  /**
   * One Bundle is shared by all methods; each method clears it first so that keys from the
   * previous event do not carry into the next one.
   */
  public final static Bundle params = new Bundle();

  private static final Analytics instance = new Analytics();
  /**
   * Events are sent only once the Application has enabled them.
   */
  public boolean enabled;
  /**
   * The user token of pref "us_t", kept for the reporting SDK (its stand-in takes no user id).
   */
  public String userToken = "";

  public static Analytics getInstance() {
    return instance;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setUserToken(String userToken) {
    this.userToken = userToken;
  }

  public static void logClick(String category, String action) {
    // A null map adds no extra keys.
    logClickWithParams(category, action, null);
  }

  public static void logClickWithParams(String category, String action, Map<String, String> bundle) {
    params.clear();
    params.putString("event", category);
    params.putString("label", action);
    if (bundle != null) {
      for (Map.Entry<String, String> param : bundle.entrySet()) {
        // Extra keys are written after event and label, so a map key "event" or "label" replaces
        // those values.
        params.putString(param.getKey(), param.getValue());
      }
    }
    if (instance.enabled) ServiceLocator.get(RequestCallback.class).logEvent("click", params);
  }

  public static void logCommon(String category, String action) {
    params.clear();
    params.putString("event", category);
    params.putString("label", action);
    if (instance.enabled) ServiceLocator.get(RequestCallback.class).logEvent("common", params);
  }

  public static void logCategoryEvent(String category, String action, String label) {
    params.clear();
    // Unlike the other methods, the category goes under "category" and the action under "event".
    params.putString("category", category);
    params.putString("event", action);
    params.putString("label", label);
    if (instance.enabled) ServiceLocator.get(RequestCallback.class).logEvent("event", params);
  }

  /**
   * Log screen view.
   *
   * @param page screen name
   */
  public static void logPageView(String page) {
    params.clear();
    params.putString("page", page);
    if (instance.enabled) ServiceLocator.get(RequestCallback.class).logEvent("page_view", params);
  }

  /**
   * Log a screen capture result.
   *
   * @param source      key of the result
   * @param resultType  result value
   * @param resultError error message, logged only when not empty
   */
  public static void logScreenCapture(String source, String resultType, String resultError) {
    params.clear();
    // The source string itself is the key: source "media" gives the key "media", plus
    // "media_error" when there is an error.
    params.putString(source, resultType);
    if (!TextUtils.isEmpty(resultError)) {
      params.putString(source + "_error", resultError);
    }
    if (instance.enabled) ServiceLocator.get(RequestCallback.class).logEvent("screen_capture", params);
  }
}
