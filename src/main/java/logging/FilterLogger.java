/*
 * Decorator over another Logger that forwards both log forms only while enabled is true; both
 * fields are public and mutable.
 */
package logging;

import java.util.logging.Level;

public class FilterLogger implements Logger {

    public Logger delegate;

    /**
     * Starts true, so a new wrapper passes everything through until it is switched off.
     */
    public boolean enabled = true;

    public FilterLogger(Logger logger) {
        delegate = logger;
    }

    @Override
    public void log(Level level, String msg) {
        if (enabled) {
            delegate.log(level, msg);
        }
    }

    @Override
    public void log(Level level, String msg, Throwable th) {
        if (enabled) {
            delegate.log(level, msg, th);
        }
    }
}
