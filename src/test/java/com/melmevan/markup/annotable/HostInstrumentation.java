package com.melmevan.markup.annotable;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;

import app.util.PreferenceStore;
import capture2.ConsentHolder;
import pro.capture.screenshot.service.ScreenshotService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The host's part Robolectric leaves out: as Android's process start does, the manifest's content
 * providers (androidx.startup's InitializationProvider among them) are installed before the
 * Application's onCreate, in a process that holds nothing from an earlier test, beside the device's
 * media store (HostMediaStore). Registered for all tests in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class HostInstrumentation extends ShadowInstrumentation {

    @Implementation
    protected void callApplicationOnCreate(Application app) throws Exception {
        // Each start is a new process: no preferences cached, no capture service running, no
        // screen-capture consent held, no FileProvider roots in an earlier data dir, no local
        // broadcast receivers and no Glide with images cached from an earlier test's application.
        PreferenceStore.prefs = null;
        ScreenshotService.instance = null;
        ConsentHolder.INSTANCE.clearConsent();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        Glide.tearDown();
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        HostMediaStore.install(app);
        HostAccessibility.install(app);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        for (int i = 0; info.providers != null && i < info.providers.length; i++) {
            ProviderInfo provider = info.providers[i];
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
        app.onCreate();
    }
}
