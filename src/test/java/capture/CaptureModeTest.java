/*
 * Pins the behaviour flags of CaptureMode and the value decoding in ScreenOrientation, using plain
 * JUnit with no Android runtime. It checks that the four predicates split the modes so each has
 * exactly one outcome, that the ordinal positions stay fixed, and how numeric exclude settings map
 * to orientation values.
 */
package capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * What each capture mode does with its shot: save, stitch, floating preview or the capture screen.
 */
public class CaptureModeTest {

    @Test
    public void eachModeLeadsToOneOutcome() {
        for (CaptureMode mode : CaptureMode.values()) {
            // Each predicate counts as 0 or 1, and requiring a sum of exactly 1 catches both a
            // mode with no outcome and a mode with two; the mode name labels any failure.
            int outcomes = (mode.isSaveToGallery() ? 1 : 0) + (mode.isStitch() ? 1 : 0)
                    + (mode.isSingleShot() ? 1 : 0) + (mode.shouldOpenCapture() ? 1 : 0);
            assertEquals(mode.name(), 1, outcomes);
        }
        assertTrue(CaptureMode.SAVE_SHAKE.isSaveToGallery());
        assertTrue(CaptureMode.SAVE_DOUBLE.isSaveToGallery());
        assertTrue(CaptureMode.STITCH.isStitch());
        assertTrue(CaptureMode.PREVIEW_TAP.isSingleShot());
        assertTrue(CaptureMode.PREVIEW_NOTIFICATION.shouldOpenCapture());
        assertTrue(CaptureMode.PREVIEW_SHORTCUT.shouldOpenCapture());
        assertFalse(CaptureMode.PREVIEW_TAP.shouldOpenCapture());
    }

    @Test
    public void modeTravelsAsItsOrdinal() {
        // The service reads extra "m_c_t" as an index into values(); 0 must stay the shake save.
        assertEquals(CaptureMode.SAVE_SHAKE, CaptureMode.values()[0]);
        // Fixing index 5 as well ties down a second position, so reordering the constants fails
        // this test.
        assertEquals(CaptureMode.PREVIEW_SHORTCUT, CaptureMode.values()[5]);
    }

    @Test
    public void excludeSettingDecidesWhichBarsAreCut() {
        assertEquals(ScreenOrientation.FULLSCREEN, ScreenOrientation.fromValue(0));
        assertEquals(ScreenOrientation.FULLSCREEN, ScreenOrientation.fromValue(9));
        // Value 3 yields a mode that crops both bars, while each single-bar exclusion leaves the
        // other bar uncut.
        ScreenOrientation both = ScreenOrientation.fromValue(3);
        assertTrue(ScreenOrientation.cropsStatusBar(both) && ScreenOrientation.cropsNavigationBar(both));
        assertFalse(ScreenOrientation.cropsNavigationBar(ScreenOrientation.EXCLUDE_STATUS_BAR));
        assertFalse(ScreenOrientation.cropsStatusBar(ScreenOrientation.EXCLUDE_NAV_BAR));
    }
}
