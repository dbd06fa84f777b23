/*
 * Minimal logging contract with a message-only form and a message-plus-throwable form, implemented
 * here by a logcat writer and a switchable filter.
 */
package logging;

import java.util.logging.Level;

public interface Logger {
    void log(Level level, String msg);

    void log(Level level, String msg, Throwable th);
}
