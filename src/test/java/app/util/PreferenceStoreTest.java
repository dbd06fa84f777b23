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
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import androidx.lifecycle.LifecycleOwner;

import app.feature.Feature;
import app.feature.FeatureBinding;
import app.module.ModuleManager;
import app.module.ModuleRegistry;
import app.request.RequestOptions;
import app.service.Service;

/**
 * The stored values the app's jobs rest on, and the app facts read from PackageManager and the
 * purchase state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceStoreTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The app-info service hands out the application context, as the app's registry does.
        Object appInfo = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RequestOptions.class, Service.class},
                (proxy, method, args) -> "getContext".equals(method.getName()) ? app : null);
        ModuleManager.init(app, new ModuleRegistry() {
            @Override
            public FeatureBinding createBinding(List<? extends Class<? extends Feature>> list, Class<? extends Feature> featureClass, Class<? extends LifecycleOwner> ownerClass) {
                return null;
            }

            @Override
            public List<FeatureBinding> getBindings(android.content.Context context) {
                return Collections.emptyList();
            }

            @Override
            public List<Registration> getServices(android.content.Context context) {
                return Collections.singletonList(new Registration((Class) RequestOptions.class, (Service) appInfo));
            }

            @Override
            public <T extends Service> Registration registerModule(Class<T> serviceClass, T service) {
                return null;
            }
        });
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
        assertEquals(2.5f, PreferenceStore.getFloatPref("t_s_w", 0f), 0f);

        PreferenceStore.removePref("s_d_n");
        assertEquals("default", PreferenceStore.getStringPref("s_d_n", "default"));
        assertEquals(7, PreferenceStore.getIntPref("missing", 7));
    }

    @Test
    public void proAndDebugModeFollowTheStoredState() {
        assertFalse(AppConfigUtils.isNetworkReady());
        assertTrue(AppConfigUtils.isTestEnv());
        PreferenceStore.putBooleanPref("is_p_u", true);
        assertTrue(AppConfigUtils.isNetworkReady());
        assertTrue(AppConfigUtils.isLoggedIn());
        assertFalse(AppConfigUtils.isTestEnv());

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
        Shadows.shadowOf(app.getPackageManager()).installPackage(own);

        assertEquals(app.getPackageName(), AppConfigUtils.getUserId());
        assertEquals(66, AppConfigUtils.getAppId());
        assertEquals("2.5", AppConfigUtils.getVersionName());

        String other = "com.example.recorder";
        assertFalse(AppConfigUtils.isAppInstalled(other));
        assertFalse(AppConfigUtils.isPackageEnabled(other));
        PackageInfo installed = new PackageInfo();
        installed.packageName = other;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = other;
        installed.applicationInfo.enabled = false;
        Shadows.shadowOf(app.getPackageManager()).installPackage(installed);
        assertTrue(AppConfigUtils.isAppInstalled(other));
        assertFalse(AppConfigUtils.isPackageEnabled(other));
    }
}
