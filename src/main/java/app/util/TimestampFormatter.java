/*
 * Formats epoch-millisecond timestamps as "yyyyMMdd_HHmmss" using one shared SimpleDateFormat,
 * locking it on each call because that class is not thread-safe.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳格式化工具类
 */
public class TimestampFormatter {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

    public static String formatTimestamp(long timestamp) {
        synchronized (dateFormat) {
            return dateFormat.format(new Date(timestamp));
        }
    }
}
