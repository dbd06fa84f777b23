/*
 * One test follows the camera tile from tap to editor. First, activity checks are on and nothing
 * handles the capture action, so a tap must start nothing. Then a handler is registered, and the
 * tap must start a capture request carrying an output URI. Finally an OK result must open the
 * editor on that same URI under the "i_p" extra. The order matters because the handler is added
 * between the two taps.
 */
package com.melmevan.markup.annotable.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import com.melmevan.markup.annotable.R;

@RunWith(RobolectricTestRunner.class)
public class MarkupHomeCameraTest {

    @Test
    public void aPhotoTakenWithTheCameraOpensTheEditorOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MarkupHomeActivity home = Robolectric.buildActivity(MarkupHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears anything started during creation so the null check below sees only the tap.
        shadowOf(home).clearNextStartedActivities();

        // no camera app on the device: the tap opens nothing
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an unresolvable intent would throw. A clean null
        // therefore means the home made no start attempt.
        home.findViewById(R.id.home_camera).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Shoot";
        // Registers a resolvable activity for the plain capture action, so the second tap finds a
        // handler.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        home.findViewById(R.id.home_camera).performClick();
        Intent shoot = shadowOf(home).getNextStartedActivity();
        Uri photo = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);
        // Delivers RESULT_OK with no data intent. The home has to use the URI it put in the
        // request, since the result carries none.
        shadowOf(home).receiveResult(shoot, Activity.RESULT_OK, null);

        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(MarkupActivity.class.getName(), edit.getComponent().getClassName());
        // The editor must receive exactly the URI the capture was told to write to.
        assertEquals(photo, edit.getParcelableExtra("i_p"));
    }
}
