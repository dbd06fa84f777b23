package app.adcore;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.request.RequestCallback;
import app.util.Log;

/**
 * Stands in for the analytics and crash-report SDK, which is not available here: events and
 * errors are written through the app logger. It keeps no log file and no report id.
 */
public final class EventReporter implements RequestCallback {
    private static final String TAG = "Analytics";

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public Uri getOutputUri() {
        return null;
    }

    @Override
    public void attach(Context context) {
    }

    @Override
    public void logEvent(String event, Bundle params) {
        Log.logInfo(TAG, "%s %s", event, params);
    }

    @Override
    public void logError(String event, Throwable throwable) {
        Log.errorWithStack(TAG, throwable, "%s", event);
    }

    @Override
    public void reportError(String error) {
        Log.print(android.util.Log.ERROR, TAG, null, "%s", error);
    }
}
