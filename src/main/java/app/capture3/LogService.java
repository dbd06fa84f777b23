package app.capture3;

import app.util.Log;

/**
 * The printer the Application hands to Log.init: each message Log lets through is written to
 * logcat under its tag and priority.
 */
public final class LogService implements Log.Printer {
    @Override
    public void print(int priority, String tag, String message) {
        android.util.Log.println(priority, tag, message);
    }
}
