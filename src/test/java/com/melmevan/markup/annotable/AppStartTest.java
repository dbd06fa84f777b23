/*
 * Starts the app the way the launcher does, through StartRunner, and records in order the class of
 * each activity it returns. The test checks that it runs under TheApplication, that SplashActivity
 * comes first and that MarkupHomeActivity appears somewhere in the list.
 */
package com.melmevan.markup.annotable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;
import com.melmevan.markup.annotable.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theLauncherIntentOpensTheSplashThenTheHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TheApplication);
        List<Class<?>> shown = new ArrayList<>();
        for (Activity activity : StartRunner.start(StartRunner.launcherIntent(), null)) {
            shown.add(activity.getClass());
        }
        assertEquals(SplashActivity.class, shown.get(0));
        // The list serves as the failure message, showing which activities did appear.
        assertTrue(shown.toString(), shown.contains(MarkupHomeActivity.class));
    }
}
