/*
 * Checks, under Robolectric, that values set through a freshly built FloatingStyleActivity are
 * read back by a separately constructed ToolbarSettings. Each value is asserted on a particular
 * field of the new instance, which fixes which setter feeds which getter.
 */
package app.imageedit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.editor.settings.ToolbarSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatingStyleActivityTest {

    @Test
    public void styleChangesAreReadBackByTheBubbleSettings() {
        FloatingStyleActivity activity = Robolectric.buildActivity(FloatingStyleActivity.class).setup().get();
        // Flipping the current value makes the later assertion see a real change rather than a
        // default that happened to match.
        boolean autoHide = !activity.settings.autoSave.get();
        activity.onAlphaChanged(77);
        activity.onSizeChanged(40);
        activity.settings.primaryColor.set(0xFF00FF00);
        activity.settings.autoSave.set(autoHide);
        activity.settings.showGrid.set(true);

        ToolbarSettings bubble = new ToolbarSettings();
        assertEquals(77, bubble.secondaryColor.get());
        assertEquals(40, bubble.accentColor.get());
        assertEquals(0xFF00FF00, bubble.primaryColor.get());
        assertEquals(autoHide, bubble.autoSave.get());
        assertEquals(true, bubble.showGrid.get());
    }
}
