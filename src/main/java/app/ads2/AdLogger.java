/*
 * Formats messages and writes them to the app log under one tag; all four methods log at info
 * level and differ only in name.
 */
package app.ads2;

import app.util.Log;

public class AdLogger {

    public static String format(String msg, Object...objects){
        // With no arguments the message skips String.format, so a lone "%" prints as is.
        return objects == null || objects.length == 0 ? msg : String.format(msg, objects);
    }

    public static void logInfo(String msg, Object... objects) {
        Log.logInfo("AdLogger", format(msg, objects));
    }

    public static void logSuccess(String msg, Object... objects) {
        Log.logInfo("AdLogger",  format(msg, objects));
    }

    public static void logError(String msg, Object... objects) {
        Log.logInfo("AdLogger",  format(msg, objects));
    }

    public static void logDebug(String msg, Object... objects) {
        Log.logInfo("AdLogger",  format(msg, objects));
    }

}
