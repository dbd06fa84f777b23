/*
 * Checks that the string resource ids exposed by TextResources resolve, through the application
 * context, to the expected English prompt texts, so a changed id or a reworded string fails here.
 */
package capture2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextResourcesTest {
    @Test
    public void capturePromptTextsResolveFromTheAppsResources() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals("Start capturing?", context.getString(TextResources.PROMPT_TITLE));
        assertEquals("Start now", context.getString(TextResources.POSITIVE_BUTTON));
        assertEquals("Cancel", context.getString(TextResources.NEGATIVE_BUTTON));
    }
}
