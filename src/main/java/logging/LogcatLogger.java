/*
 * Writes java.util.logging levels to Android logcat under one fixed tag, mapping SEVERE, WARNING,
 * INFO and CONFIG to error, warning, info and debug.
 */
package logging;

import android.util.Log;

import java.util.logging.Level;

public class LogcatLogger implements Logger {

    @Override
    public void log(Level level, String msg) {
        final String TAG = "[LiveEventBus]";

        // Levels are compared by reference to the Level constants, so a custom Level instance,
        // even one with a matching value, falls through to verbose.
        if (Level.SEVERE == level) {
            Log.e(TAG, msg);
        } else if (Level.WARNING == level) {
            Log.w(TAG, msg);
        } else if (Level.INFO == level) {
            Log.i(TAG, msg);
        } else if (Level.CONFIG == level) {
            Log.d(TAG, msg);
        } else if (Level.OFF != level) {
            Log.v(TAG, msg);
        }
    }

    @Override
    public void log(Level level, String msg, Throwable th) {
        // Same mapping as the two-argument form; logcat appends the throwable's stack trace to the
        // message.
        final String TAG = "[LiveEventBus]";

        if (Level.SEVERE == level) {
            Log.e(TAG, msg, th);
        } else if (Level.WARNING == level) {
            Log.w(TAG, msg, th);
        } else if (Level.INFO == level) {
            Log.i(TAG, msg, th);
        } else if (Level.CONFIG == level) {
            Log.d(TAG, msg, th);
        } else if (Level.OFF != level) {
            Log.v(TAG, msg, th);
        }
    }
}
