/*
 * Points PreferenceStore at the application's default SharedPreferences before each test and
 * clears that static reference afterwards, so every test reads and writes Robolectric-backed
 * preferences. The tests check typed round trips and defaults for missing keys. They also check
 * that AppConfigUtils derives several flags from stored booleans and that its package facts come
 * from the shadow PackageManager.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The stored values the app's jobs rest on, and the app facts read from PackageManager and the
 * purchase state.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store reads and writes through this static field, so it must be set before any put
        // or get call; tearDown sets it back to null.
        PreferenceStore.prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() {
        PreferenceStore.prefs = null;
    }

    @Test
    public void eachStoredTypeReadsBackAndRemoveRestoresTheDefault() {
        PreferenceStore.putBooleanPref("show_never", true);
        PreferenceStore.putIntPref("t_c", -65536);
        PreferenceStore.putLongPref("s_l_a_t", 1_700_000_000_000L);
        PreferenceStore.putStringPref("s_d_n", "/sdcard/Pictures/Markup");
        PreferenceStore.putFloatPref("t_s_w", 2.5f);

        assertTrue(PreferenceStore.getBooleanPref("show_never", false));
        assertEquals(-65536, PreferenceStore.getIntPref("t_c", 0));
        assertEquals(1_700_000_000_000L, PreferenceStore.getLongPref("s_l_a_t", 0L));
        assertEquals("/sdcard/Pictures/Markup", PreferenceStore.getStringPref("s_d_n", ""));
        // A delta of 0 demands exact equality, which works because 2.5 is exactly representable as
        // a float.
        assertEquals(2.5f, PreferenceStore.getFloatPref("t_s_w", 0f), 0f);

        PreferenceStore.removePref("s_d_n");
        // After removal the caller's default comes back, just as it does for a key that was never
        // stored.
        assertEquals("default", PreferenceStore.getStringPref("s_d_n", "default"));
        assertEquals(7, PreferenceStore.getIntPref("missing", 7));
    }

    @Test
    public void proAndDebugModeFollowTheStoredState() {
        // Before the flag is stored, isNetworkReady is false and isTestEnv is true. Storing that
        // one flag flips all three results, so each of them depends on it.
        assertFalse(AppConfigUtils.isNetworkReady());
        assertTrue(AppConfigUtils.isTestEnv());
        PreferenceStore.putBooleanPref("is_p_u", true);
        assertTrue(AppConfigUtils.isNetworkReady());
        assertTrue(AppConfigUtils.isLoggedIn());
        assertFalse(AppConfigUtils.isTestEnv());

        // Debug mode rests on a separate stored flag and starts out false.
        assertFalse(AppConfigUtils.isDebugMode());
        PreferenceStore.putBooleanPref("d_m", true);
        assertTrue(AppConfigUtils.isDebugMode());
    }

    @Test
    public void appFactsComeFromPackageManager() {
        PackageInfo own = new PackageInfo();
        own.packageName = app.getPackageName();
        own.versionCode = 66;
        own.versionName = "2.5";
        own.applicationInfo = app.getApplicationInfo();
        // Registering the app's own package with versionCode 66 and versionName "2.5" supplies the
        // values that getAppId and getVersionName read back.
        Shadows.shadowOf(app.getPackageManager()).installPackage(own);

        assertEquals(app.getPackageName(), AppConfigUtils.getPackageName());
        assertEquals(66, AppConfigUtils.getAppId());
        assertEquals("2.5", AppConfigUtils.getVersionName());

        String other = "com.example.recorder";
        // A package that is not installed counts as neither installed nor enabled.
        assertFalse(AppConfigUtils.isAppInstalled(other));
        assertFalse(AppConfigUtils.isPackageEnabled(other));
        PackageInfo installed = new PackageInfo();
        installed.packageName = other;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = other;
        // Installed but disabled: isAppInstalled turns true while isPackageEnabled stays false, so
        // the two checks read different facts.
        installed.applicationInfo.enabled = false;
        Shadows.shadowOf(app.getPackageManager()).installPackage(installed);
        assertTrue(AppConfigUtils.isAppInstalled(other));
        assertFalse(AppConfigUtils.isPackageEnabled(other));
    }
}
