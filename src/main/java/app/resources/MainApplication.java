/*
 * Starts the process: it wires up services, the image cache, billing and entitlement state.
 * onCreate stores the static instance and the themed context, creates the billing manager, and
 * registers an EntitlementManager in ServiceLocator, and only then runs initialize. Purchase
 * updates come back through onPurchasesChanged and are passed to that EntitlementManager as a
 * single yes-or-no value. Memory callbacks are forwarded to the shared image loader.
 */
package app.resources;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import ads.AdSdkState;
import ads.AdsModule;

import app.bitmap.ImageException;
import app.core.AppConstants;
import app.core.AppMiscUtil;
import app.core.BillingProducts;
import app.service.ReportLogger;

import bin.ghost.GhostApplication;

import com.android.billingclient.api.Purchase;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.melmevan.markup.annotable.R;

import config.ConfigManager;
import config.DefaultConfig;

import entitlement.BillingClientManager;
import entitlement.BillingManager;
import entitlement.EntitlementManager;
import entitlement.EntitlementService;

import app.core.Analytics;

import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial;

import com.mikepenz.iconics.Iconics;
import java.util.List;

import lookup.ServiceLocator;

import app.module.ModuleRegistry;
import app.module.ModuleManager;

import services.AdType;
import services.FolderUriStore;

import store.StoreService;

import util.ActivityUtil;
import app.util.ConfigUtils;
import app.util.AppConfigUtils;
import app.util.MainThread;
import app.util.FileUtils;
import util.LocalizedException;
import app.util.PreferenceStore;
import util.ProviderSetup;
import app.util.PermissionUtils;
import app.util.SdkVersion;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.UndeliverableException;

public class MainApplication extends GhostApplication implements BillingClientManager.Listener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Themed wrapper around the application, set in onCreate; it is null before onCreate runs, as
     * is instance.
     */
    public static Context appContext;
    public static MainApplication instance;
    public BillingManager billingManager;

    public MainApplication() {
        super(0);
    }

    public static BillingManager getBillingManager() {
        return instance != null ? instance.billingManager : null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public final void initialize() {

        // Logging is set up first so the setup steps below can log. ModuleManager.init then receives the
        // config from createConfig, the defaults and the ads module.
        app.util.Log.init(this, new ReportLogger());
        ModuleManager.init(this, createConfig(), new DefaultConfig(), new AdsModule());

        ServiceLocator.get(StoreService.class).addListener(this);
        if (AppConfigUtils.isOverseas()) {
            app.util.Log.setLogLevel(Log.VERBOSE);
        }

        // icon fonts
        Iconics.init(this);
        Iconics.registerFont(GoogleMaterial.INSTANCE);
        Iconics.registerFont(FontAwesome.INSTANCE);
        Iconics.registerFont(OutlinedGoogleMaterial.INSTANCE);

        // handle rx-exception
        RxJavaPlugins.setErrorHandler(throwable -> {
            // A UndeliverableException wrapper is unwrapped one level before the check. ImageException and
            // LocalizedException are swallowed, and any other throwable is rethrown wrapped in a
            // new Exception.
            if (throwable instanceof UndeliverableException) {
                throwable = throwable.getCause();
            }

            // Register the exceptions those are thrown under intended conditions
            if (throwable instanceof ImageException
                    || throwable instanceof LocalizedException) {
                // expected, ignored
            } else {
                // This crash app.
                throw new Exception(throwable);
            }
        });


        ConfigManager.init(this);
        // 初始化events
        Analytics.getInstance().setEnabled(true);
        // 初始化广告sdk
        AdSdkState.init(this, false);
        // 设置provider
        ProviderSetup.init(this, ServiceLocator.get(FolderUriStore.class).getStorageConfig());
        // Both this call and ProviderSetup above take their configs from FolderUriStore, which
        // AppConfigProvider.getBindings binds to StoragePathSettings.
        ActivityUtil.setup(ServiceLocator.get(FolderUriStore.class).getActivityConfig());

        deleteLegacyNotificationChannels();
        // 清理temp目录
        if (PermissionUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Runs only when write permission is granted. The clearing is handed to MainThread
            // instead of running inline.
            MainThread.runOnWorker(() -> {
                app.util.Log.logInfo("TheApplication", "clear temp files");
                FileUtils.clearCache();
            });
        }

        app.util.Log.logInfo("TheApplication", "init app: %s", ServiceLocator.get(AdType.class).getName());
    }

    public final void deleteLegacyNotificationChannels() {
        // When this check passes, the method returns before a_v is written, so the stored version
        // stays as it was.
        if (AppMiscUtil.isFeatureAvailable()) {
            return;
        }

        // channels left over from versions before 66 are removed
        int pre = PreferenceStore.getIntPref("a_v", 0);
        // Example: a first launch reads the default 0, so on Android O or later every id in
        // AppConstants.defaultFolders is deleted as a notification channel. a_v is then set to the
        // current version code, and a later launch that reads 66 or more skips the deletion.
        if (pre < 66 && SdkVersion.isSdkAtLeast(Build.VERSION_CODES.O)) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                for (String id : AppConstants.defaultFolders) {
                    notificationManager.deleteNotificationChannel(id);
                }
            }
        }
        PreferenceStore.putIntPref("a_v", AppConfigUtils.getAppId());
    }

    /**
     * Not final, so a subclass can supply a different ModuleRegistry; initialize passes the result
     * to ModuleManager.init.
     */
    public ModuleRegistry createConfig() {
        return new AppConfigProvider();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // Wrapping applies R.style.AppTheme to every resource lookup made through appContext.
        appContext = new ContextThemeWrapper(this, R.style.AppTheme);
        // The application is passed as both arguments, and it implements
        // BillingClientManager.Listener.
        billingManager = new BillingClientManager(this, this);

        EntitlementManager entitlementService = new EntitlementService(this, new EntitlementService.EntitlementConfig() {
            @Override
            public boolean isFeatureEnabled() {
                return ConfigUtils.getBooleanOrDefault("entitlement_recovery_enabled", true);
            }

            @Override
            public boolean isDebugBuild() {
                return AppConfigUtils.isOverseas();
            }

            // Resolves the URL in this order. A non-empty entitlement_api_base_url config value
            // wins. Otherwise a functions URL is built from the project id that vd.f_2 reports.
            // Otherwise the result is null. Any failure also yields null, and
            // IllegalStateException is logged separately as the case where setup has not yet run.
            @Override
            public String getApiBaseUrl() {
                try {
                    String override = ConfigUtils.getString("entitlement_api_base_url", "");
                    if (!TextUtils.isEmpty(override)) {
                        return override;
                    }

                    vd.f_2 firebaseApp = vd.f_2.l();
                    if (firebaseApp != null && firebaseApp.n() != null) {
                        String projectId = firebaseApp.n().e();
                        if (!TextUtils.isEmpty(projectId)) {
                            return "https://us-central1-" + projectId + ".cloudfunctions.net";
                        }
                    }
                } catch (IllegalStateException e) {
                    app.util.Log.logInfo("TheApplication", "FirebaseApp/RemoteConfig not initialized when reading api base url");
                } catch (Throwable t) {
                    app.util.Log.errorWithStack("TheApplication", t, "getApiBaseUrl failed");
                }

                return null;
            }

            @Override
            public String getUserKey() {
                FolderUriStore uriStore = ServiceLocator.get(FolderUriStore.class);
                return uriStore.getUserKey();
            }
        });
        // Registered before initialize, so the EntitlementManager lookup in onPurchasesChanged can
        // succeed once billing callbacks begin.
        ServiceLocator.register(EntitlementManager.class, entitlementService);

        initialize();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        GlideAccess.get(this).b();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        GlideAccess.get(this).trimMemory(level);
    }

    @Override
    public void onBillingResponse(int responseCode) {
        PurChangeReceiver.notifyResponse(this, responseCode);
    }

    @Override
    public void onPurchasesChanged(List<Purchase> queryPurchases) {
        // Only a yes-or-no value reaches the EntitlementManager; which purchase matched is not
        // passed on.
        boolean queryHasPro = hasProPurchase(queryPurchases);
        app.util.Log.logInfo("Billing",
                "purchases change input: queryHasPro=%s, count=%s",
                queryHasPro,
                queryPurchases.size());

        EntitlementManager entitlementService = ServiceLocator.get(EntitlementManager.class);
        entitlementService.updatePurchaseState(queryHasPro);
    }

    /**
     * Returns true at the first purchase whose f() contains any product id from BillingProducts.
     * An empty purchase list or an empty id list gives false.
     */
    public static boolean hasProPurchase(List<Purchase> purchases) {
        List<String> itemIds = BillingProducts.getProductIds();
        for (Purchase purchase : purchases) {
            for (String itemId : itemIds) {
                if (purchase.getProducts().contains(itemId)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the us_t key is handled. A missing value is passed on as an empty-string identity.
        if ("us_t".equals(key)) {
            Analytics.getInstance().setIdentity(PreferenceStore.getStringPref("us_t", ""));
        }
    }
}
