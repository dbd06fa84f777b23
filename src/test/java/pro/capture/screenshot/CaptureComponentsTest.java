/*
 * Tests three helpers of the capture service against Robolectric's application: BootReceiver's
 * enabled state in the package manager, PreferenceProvider's cursor answers, and SGuard's
 * scheduling. For the provider, the projection is the list of keys and the selection is the type
 * name. Each row holds the key in column 0 and the value as text in column 1. The guard test finds
 * the scheduled work in WorkManager by a tag equal to the guarded service's class name.
 */
package pro.capture.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.service.SGuard;
import app.service.SGuardTaskRegistry;
import app.service.Service;
import pro.capture.screenshot.provider.PreferenceProvider;
import pro.capture.screenshot.receiver.BootReceiver;

/**
 * The capture service's helpers: the boot receiver's switch, the preference provider's answers
 * and the keep-alive work that SGuard schedules.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureComponentsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void bootReceiverFollowsTheBootSetting() {
        ComponentName receiver = new ComponentName(app, BootReceiver.class);
        // The enabled setting is read back from the package manager each time, so the test checks
        // the component state, not a flag held by the receiver.
        BootReceiver.setEnabled(app, false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(receiver));
        BootReceiver.setEnabled(app, true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(receiver));
    }

    @Test
    public void preferenceProviderAnswersEachKeyInTheAskedType() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("a_bt", true)
                .putString("s_pre", "Shot")
                .apply();
        PreferenceProvider provider = Robolectric.buildContentProvider(PreferenceProvider.class)
                .create(PreferenceProvider.AUTHORITY).get();
        Uri uri = Uri.parse("content://" + PreferenceProvider.AUTHORITY + "/preference");

        // A key with no stored value still gets its own row, with a null value column, so two keys
        // give a count of 2.
        Cursor booleans = provider.query(uri, new String[]{"a_bt", "missing"}, "Boolean", null, null);
        assertEquals(2, booleans.getCount());
        booleans.moveToFirst();
        assertEquals("a_bt", booleans.getString(0));
        assertEquals("true", booleans.getString(1));
        booleans.moveToNext();
        assertTrue(booleans.isNull(1));

        Cursor strings = provider.query(uri, new String[]{"s_pre"}, "String", null, null);
        strings.moveToFirst();
        assertEquals("Shot", strings.getString(1));

        // An unknown type name gives an empty cursor, while a null projection gives no cursor at
        // all.
        assertEquals(0, provider.query(uri, new String[]{"a_bt"}, "Bitmap", null, null).getCount());
        assertNull(provider.query(uri, null, "Boolean", null, null));
    }

    @Test
    public void guardKeepsOnePeriodicRequestPerServiceAndV2TracksItsTask() throws Exception {
        String tag = GuardedService.class.getName();

        SGuard.start(app, GuardedService.class, Data.EMPTY);
        // The second start must not add a second live request. Only unfinished work is counted
        // below, so finished or cancelled entries that WorkManager still lists do not break the
        // one-request rule.
        SGuard.start(app, GuardedService.class, Data.EMPTY);
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS);
        assertEquals(1, infos.stream().filter(info -> !info.getState().isFinished()).count());

        SGuard.stop(app, GuardedService.class);
        infos = WorkManager.getInstance(app).getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS);
        // After stop, no work under the tag may be enqueued or running. Finished entries may still
        // appear in the list.
        assertFalse(infos.stream().anyMatch(info -> !info.getState().isFinished()));

        // The V2 path is checked through SGuardTaskRegistry rather than WorkManager, looked up by
        // the same class-name tag.
        SGuard.startV2(app, GuardedService.class, Data.EMPTY);
        assertNotNull(SGuardTaskRegistry.INSTANCE.find(tag));
        SGuard.stopV2(app, GuardedService.class);
        assertNull(SGuardTaskRegistry.INSTANCE.find(tag));
    }

    /**
     * A bare service gives SGuard a concrete class whose name serves as the tag. onBind returns
     * null, so it accepts no bindings.
     */
    public static class GuardedService extends android.app.Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
