/*
 * Routes Log through a capturing printer that records each line as priority, tag and message. The
 * tests check level filtering, printf-style formatting and stack-trace appending. setUp installs
 * the printer, and tearDown clears it and restores INFO so that the static logger state does not
 * carry over into the next test.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogTest {
    private final List<String> lines = new ArrayList<>();

    @Before
    public void setUp() {
        Log.init(RuntimeEnvironment.getApplication(), (priority, tag, message) -> lines.add(priority + " " + tag + " " + message));
    }

    @After
    public void tearDown() {
        Log.printer = null;
        Log.setLogLevel(android.util.Log.INFO);
    }

    @Test
    public void messagesBelowTheLevelAreDroppedAndTheRestFormatted() {
        Log.setLogLevel(android.util.Log.INFO);
        Log.logDebug("Edit", "dropped %s", 1);
        Log.debugDefault("dropped too");
        Log.logInfo("Edit", "save count: %s", 3);
        // The text is expected verbatim with its "100%" intact, so a call with no arguments is not
        // run through format-string parsing.
        Log.warn("Edit", "100% kept");
        // Two lines are expected: both debug calls fall below INFO, while the info and warn calls
        // pass.
        assertEquals(2, lines.size());
        assertEquals(android.util.Log.INFO + " Edit save count: 3", lines.get(0));
        assertEquals(android.util.Log.WARN + " Edit 100% kept", lines.get(1));

        // The debuggable build lowers the level to VERBOSE (2), which lets debug lines through.
        Log.setLogLevel(2);
        Log.logDebug("Edit", "now kept");
        assertEquals(android.util.Log.DEBUG + " Edit now kept", lines.get(2));
    }

    @Test
    public void errorsCarryTheStackTrace() {
        Log.errorWithStack("Save", new IllegalStateException("disk full"), "save failed: %s", "a.png");
        assertEquals(1, lines.size());
        // startsWith is used because the trace goes on with frame lines after the exception's
        // first line.
        assertTrue(lines.get(0).startsWith(android.util.Log.ERROR + " Save save failed: a.png\njava.lang.IllegalStateException: disk full"));
    }
}
