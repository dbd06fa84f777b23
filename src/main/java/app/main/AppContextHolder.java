/*
 * Application class that sets up the app's services when the process starts and answers billing
 * callbacks. onCreate publishes the instance and a themed context in static fields and builds the
 * BillingServiceImpl with this object as its listener. It then runs initApp, which sets up
 * logging, the module registry, icon fonts, the RxJava error handler, ads, locale and orientation,
 * and then clears old notification channels and, when storage may be written, temp files. Billing
 * results come back through onStateChanged and onPurchasesUpdated, which pass them on through
 * PurChangeReceiver and report the paid state to the EntitlementService.
 */
package app.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;

import bin.ghost.BaseApplication;

import app.core.Analytics;
import app.adcore.AdCore;
import app.adcore.AdModule;
import app.ads2.AdFeatures;
import app.ads2.AdSourceProvider;
import app.billing.BillingService;
import app.billing.BillingServiceImpl;
import app.capture3.LogService;
import app.dialog.AppConstants;
import app.core.AppMiscUtil;
import app.dialog.ProductUtil;
import app.export.BitmapException;
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import app.lifecycle.ActivityTracker;
import app.module.ModuleManager;
import app.module.ModuleRegistry;
import app.request.FileRequestCallback;
import app.request.RequestOptions;
import lookup.ServiceLocator;
import app.util.ActivityUtilKt;
import app.util.AppConfigUtils;
import app.util.FileUtils;
import app.util.LocaleUtils;
import app.util.Log;
import app.util.MainThread;
import app.util.MediaOperationException;
import app.util.PermissionUtils;
import app.util.PreferenceStore;
import app.util.SdkVersion;
import entitlement.EntitlementService;

import com.android.billingclient.api.Purchase;
import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.mikepenz.iconics.Iconics;
import com.melmevan.markup.annotable.R;

import java.util.Arrays;
import java.util.List;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.UndeliverableException;
import app.resources.GlideAccess;

public class AppContextHolder extends BaseApplication implements BillingServiceImpl.Listener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreate; until then getComponent returns null.
     */
    public static AppContextHolder instance;
    /**
     * Wraps the application in AppTheme so that views inflated from it get the app theme; other
     * code reads it through getAppContext.
     */
    public static Context appContext;
    public BillingService component;

    public AppContextHolder() {
        super(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static fields and component are filled before initApp runs, so code reached from
        // initApp can already use getAppContext and getComponent.
        instance = this;
        appContext = new ContextThemeWrapper(this, R.style.AppTheme);
        component = new BillingServiceImpl(this, this);
        initApp();
    }

    /**
     * Called from initApp; each call returns a new registry.
     */
    public ModuleRegistry createModuleRegistry() {
        return new AppModuleRegistry();
    }

    /**
     * Unless AppMiscUtil.isFeatureAvailable() is true, which leaves everything as it is, this
     * deletes the channels named in AppConstants.defaultFolders when the stored a_v is below 66 on
     * API 26 or newer, then stores AppConfigUtils.getAppId() as the new a_v. Example: on a first
     * start nothing is stored, so a_v reads as 0; 0 < 66, so the channels are deleted, and if
     * getAppId() returns 66 or more, later starts skip the deletion.
     */
    public final void cleanupNotificationChannels() {
        if (AppMiscUtil.isFeatureAvailable()) {
            return;
        }
        // Notification channel APIs exist only from API level 26, so older devices skip the
        // deletion but still get a_v updated below.
        if (PreferenceStore.getIntPref("a_v", 0) < 66 && SdkVersion.isSdkAtLeast(26)) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                for (String channelId : AppConstants.defaultFolders) {
                    NotificationHelper.deleteChannel(notificationManager, channelId);
                }
            }
        }
        PreferenceStore.putIntPref("a_v", AppConfigUtils.getAppId());
    }

    public final void initApp() {
        Log.init(this, new LogService());
        // Runs before the ServiceLocator lookups further down, which ask for RequestOptions and
        // FileRequestCallback, types that AppModuleRegistry registers.
        ModuleManager.init(this, createModuleRegistry(), new AdModule(), new AdSourceProvider());

        ServiceLocator.get(ActivityTracker.class).register(this);

        if (AppConfigUtils.isOverseas()) {
            Log.setLogLevel(2);
        }

        // Iconics is initialised before its fonts are registered.
        Iconics.init(this);

        Iconics.registerFont(GoogleMaterial.INSTANCE);
        Iconics.registerFont(FontAwesome.INSTANCE);
        Iconics.registerFont(OutlinedGoogleMaterial.INSTANCE);

        // From here on, errors that RxJava cannot deliver go to ErrorConsumer and on to
        // reportError instead of RxJava's default handling.
        RxJavaPlugins.setErrorHandler(new ErrorConsumer());

        AdCore.init(this);
        Analytics.getInstance().setEnabled(true);
        // In debug mode a fixed list of six strings is passed to initMobileAds; other builds pass
        // null.
        AdFeatures.initMobileAds(this, AppConfigUtils.isDebugMode()
                ? Arrays.asList(new String[]{"2873489E4D3178534570CE168AB57DDE", "65A8ECF6434021AE09635F0DA0E19258",
                "5F1CD56E9ED645542DA078F85A5DC36E", "BEB87C38FAC8B7EBA278520596C84B0A",
                "169037AD1E6FBA71C2C3A0339C12EC2C", "84AA73142A3C74EE0A921AEDCC6BF4A0"}) : null);

        // Locale and screen orientation both come from the registered FileRequestCallback, which
        // AppModuleRegistry backs with a SavePathSettings.
        LocaleUtils.applyLocale(this, ServiceLocator.get(FileRequestCallback.class).getTitle());

        ActivityUtilKt.lockOrientation(ServiceLocator.get(FileRequestCallback.class).getPosition());

        cleanupNotificationChannels();

        // Temp files are cleared only when write storage permission is granted, and then on a
        // worker thread through TempFileCleaner.
        if (PermissionUtils.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            MainThread.runOnWorker(new TempFileCleaner());
        }

        Log.logInfo("TheApplication", "init app: %s", ServiceLocator.get(RequestOptions.class).getLabel());
    }

    // Expected bitmap and media failures are ignored; anything else is rethrown.
    public static void reportError(Throwable error) {
        // Unwraps only one level of UndeliverableException. If there is no cause, error becomes null and gets
        // rethrown inside a new Exception.
        if (error instanceof UndeliverableException) {
            error = error.getCause();
        }
        if ((error instanceof BitmapException) || (error instanceof MediaOperationException)) {
            return;
        }
        // The wrapping Exception is checked, so it is thrown through sneakyThrow.
        throw sneakyThrow(new Exception(error));
    }

    public static void clearTempFiles() {
        Log.logInfo("TheApplication", "clear temp files");
        FileUtils.clearCache();
    }

    /**
     * Returns null before onCreate has run.
     */
    public static BillingService getComponent() {
        AppContextHolder appContextHolder = instance;
        if (appContextHolder != null) {
            return appContextHolder.component;
        }
        return null;
    }

    /**
     * Asks the store again for the owned subscriptions; the answer reaches onPurchasesUpdated.
     */
    public void refreshPurchase() {
        component.queryOwnedPurchases("subs", (result, purchases) -> {
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * True as soon as any purchase lists any product id from ProductUtil.getAllSkus(); an empty
     * purchase list or an empty sku list gives false. Example: a purchase with products ["b"]
     * checked against skus ["a", "b"] matches on the second sku.
     */
    public static boolean hasActivePurchase(List<Purchase> list) {
        List<String> allSkus = ProductUtil.getAllSkus();
        for (Purchase purchase : list) {
            for (String sku : allSkus) {
                if (purchase.getProducts().contains(sku)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onStateChanged(int state) {
        // Passes each billing state change on through PurChangeReceiver, with this application as
        // the context.
        PurChangeReceiver.notifyStateChanged(this, state);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
        // The paid state comes only from the products in this list, so a list with no known sku
        // counts as unpaid.
        boolean hasActivePurchase = hasActivePurchase(list);
        PreferenceStore.getBooleanPref("is_p_u", false);
        if (!hasActivePurchase) {
            PreferenceStore.putBooleanPref("is_p_u", hasActivePurchase);
            PurChangeReceiver.sendPurchaseUpdate(this, hasActivePurchase);
        }
        Log.logInfo("Billing", "purchases change: now %s, before %s, count=%s", hasActivePurchase, true, list.size());
        // The entitlement service keeps the paid state of the store's answer and the cloud check.
        ServiceLocator.get(EntitlementService.class).onBillingResult(hasActivePurchase);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the us_t key is acted on; its current value, or an empty string when it is unset,
        // becomes the analytics user token.
        if ("us_t".equals(key)) {
            Analytics.getInstance().setUserToken(PreferenceStore.getStringPref("us_t", ""));
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory cache when the system reports low memory.
        GlideAccess.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Hands the trim level to Glide so that it trims its caches to match.
        GlideAccess.get(this).trimMemory(level);
    }

    /**
     * T is erased, so the cast is unchecked and any Throwable, checked or not, is rethrown as it
     * is; the RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
