package app.util;

import android.content.Context;

import java.util.Locale;

/**
 * App logger: messages below the log level are dropped, the rest are formatted and handed to the
 * printer the Application passes to init, or to android.util.Log before that.
 */
public class Log {

    public static final String defaultTag = "App";

    /**
     * A priority from android.util.Log; VERBOSE (2) lets every message through.
     */
    public static int logLevel = android.util.Log.INFO;

    public static Printer printer;

    public interface Printer {
        void print(int priority, String tag, String message);
    }

    public static void init(Context context, Printer logPrinter) {
        printer = logPrinter;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void logDebug(String tag, String format, Object... args) {
        print(android.util.Log.DEBUG, tag, null, format, args);
    }

    public static void logInfo(String tag, String format, Object... args) {
        print(android.util.Log.INFO, tag, null, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        print(android.util.Log.WARN, tag, null, format, args);
    }

    public static void errorWithStack(String tag, Throwable throwable, String format, Object... args) {
        print(android.util.Log.ERROR, tag, throwable, format, args);
    }

    public static void debugDefault(String format, Object... args) {
        print(android.util.Log.DEBUG, defaultTag, null, format, args);
    }

    public static void infoDefault(String format, Object... args) {
        print(android.util.Log.INFO, defaultTag, null, format, args);
    }

    public static void errorDefault(String format, Object... args) {
        print(android.util.Log.ERROR, defaultTag, null, format, args);
    }

    public static void errorWithThrowable(Throwable throwable, String format, Object... args) {
        print(android.util.Log.ERROR, defaultTag, throwable, format, args);
    }

    /**
     * The format is applied only when arguments are given, so a message holding '%' prints as is.
     */
    public static void print(int priority, String tag, Throwable throwable, String format, Object... args) {
        if (priority < logLevel) {
            return;
        }
        String message = (args == null || args.length == 0) ? String.valueOf(format) : String.format(Locale.US, format, args);
        if (throwable != null) {
            message = message + '\n' + android.util.Log.getStackTraceString(throwable);
        }
        Printer target = printer;
        if (target != null) {
            target.print(priority, tag, message);
        } else {
            android.util.Log.println(priority, tag, message);
        }
    }
}
