/*
 * Exercises ModuleManager together with the two module registries and the static lookups that read
 * from them: ServiceLocator, ConfigUtils and FileUtils. Every test depends on setUp's init having
 * run first. The tests check which class each service interface resolves to, which remote config
 * values come back for known and unknown keys, and where temp files are created and how they are
 * cleared.
 */
package app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.adcore.AdModule;
import app.adcore.AdSettings;
import app.ads.AdConfig;
import app.ads.AppResourceProvider;
import app.billing.ResourceProvider;
import app.capture3.SavePathSettings;
import app.lifecycle.ActivityTracker;
import app.lifecycle.ComponentTrimListener;
import app.lifecycle.LifecycleTracker;
import app.main.AppModuleRegistry;
import app.request.FileRequestCallback;
import app.request.RequestCallback;
import app.util.ConfigUtils;
import app.util.FileUtils;
import lookup.ServiceLocator;

/**
 * The services the app looks up come from the registries the Application hands to ModuleManager;
 * remote config reads the defaults of the bound AdSettings; temp files live in the cache folder
 * that start-up clears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppModuleRegistryTest {

    @Before
    public void setUp() {
        // The lookups in each test depend on this call registering both the app registry and the
        // ad registry first.
        ModuleManager.init(RuntimeEnvironment.getApplication(), new AppModuleRegistry(), new AdModule());
    }

    @Test
    public void lookupsGiveTheBoundImplementations() {
        assertTrue(ServiceLocator.get(FileRequestCallback.class) instanceof SavePathSettings);
        assertTrue(ServiceLocator.get(AdSettings.class) instanceof AdConfig);
        assertTrue(ServiceLocator.get(ResourceProvider.class) instanceof AppResourceProvider);
        assertTrue(ServiceLocator.get(ActivityTracker.class) instanceof LifecycleTracker);
        // Two lookups must return equal objects, so the tracker is expected to stay one shared
        // binding rather than become a new, unequal object on each call.
        assertEquals(ServiceLocator.get(ActivityTracker.class), ServiceLocator.get(ActivityTracker.class));
        // Analytics reports through the bound backend; a listener nothing is bound to ignores calls.
        ServiceLocator.get(RequestCallback.class).logEvent("click", new android.os.Bundle());
        // No assertion follows these two calls, so they pass as long as neither one throws.
        ServiceLocator.get(ComponentTrimListener.class).onLowMemory();
    }

    @Test
    public void remoteConfigReadsTheDefaults() {
        assertEquals(600000L, ConfigUtils.getLong("purchase_interval"));
        assertEquals("y=2.99,m=0.99,o=4.99,d=75", ConfigUtils.getString("purchase_config"));
        assertEquals(200L, ConfigUtils.getLongOrDefault("acs_capture_force_delay_time", 200L));
        assertTrue(ConfigUtils.getBooleanOrDefault("use_screen_capture_chain", true));
        assertFalse(ConfigUtils.getBoolean("is_acs_capture_enable_v2"));
        // An unknown key reads back as the empty string rather than null.
        assertEquals("", ConfigUtils.getString("missing_key"));
    }

    @Test
    public void clearCacheRemovesTempFiles() throws Exception {
        // The "JPG" argument comes back as a lower-case ".jpg" suffix. The file is placed directly
        // in the cache directory, which is what lets clearCache reach it.
        File temp = FileUtils.createTempFile("JPG");
        // createNewFile returns false for an existing file, so a true result shows that
        // createTempFile returns only a path and does not create the file.
        assertTrue(temp.createNewFile());
        assertEquals(FileUtils.getCacheDirectory(), temp.getParentFile());
        assertTrue(temp.getName().endsWith(".jpg"));
        FileUtils.clearCache();
        assertFalse(temp.exists());
    }
}
