/*
 * Tells the module manager which features and services the app provides. getBindings returns one
 * binding, and getServices returns eleven registrations, each pairing a service interface with a
 * new implementation, so every call builds fresh instances. The EntitlementService is given a
 * config whose methods read ConfigUtils values and the FileRequestCallback service each time they
 * are called rather than once. AppContextHolder.createModuleRegistry hands an instance of this
 * class to ModuleManager.init.
 */
package app.main;

import app.editmenu.ImageEditMenuProvider;
import app.editmenu.ToolbarMenuProvider;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import app.adcore.AdSettings;
import app.ads.AdConfig;
import app.ads.AppResourceProvider;
import app.base.BaseService;
import app.billing.ResourceProvider;
import app.capture3.AppInfo;
import app.capture3.SyveDexController;
import app.capture3.InflaterHookFactory;
import app.capture3.MediaScanService;
import app.capture3.PermissionHandler;
import app.capture3.SavePathSettings;
import app.extra.BaseServiceImpl;
import app.extra.ExtraService;
import app.extra.ExtraServiceImpl;
import app.feature.Feature;
import app.feature.FeatureBinding;
import app.inflate.InflaterHook;
import app.lifecycle.ForegroundListener;
import app.module.ModuleRegistry;
import app.request.FileRequestCallback;
import app.request.MediaRequestListener;
import app.request.RequestLauncher;
import app.request.RequestOptions;
import app.service.Service;
import app.util.AppConfigUtils;
import app.util.ConfigUtils;
import entitlement.EntitlementService;
import lookup.ServiceLocator;
import kotlin.collections.CollectionsKt;

public class AppModuleRegistry implements ModuleRegistry {

    @Override
    public FeatureBinding createBinding(List<? extends Class<? extends Feature>> list, Class<? extends Feature> featureClass, Class<? extends LifecycleOwner> ownerClass) {
        // Delegates through DefaultImpls, the form Kotlin interface default methods take when
        // called from Java.
        return ModuleRegistry.DefaultImpls.createBinding(this, list, featureClass, ownerClass);
    }

    @Override
    public List<FeatureBinding> getBindings(Context context) {
        // There is a single binding: SyveDexController tied to ForegroundListener. Mask 4 sets bit
        // 2, so the third parameter takes its default, which is why null is passed.
        return CollectionsKt.listOf(new FeatureBinding[]{ModuleRegistry.DefaultImpls.createBinding$default(this, CollectionsKt.listOf(new Class[]{ForegroundListener.class}), SyveDexController.class, null, 4, null)});
    }

    @Override
    public List<ModuleRegistry.Registration> getServices(Context context) {
        // Each interface appears once; only MediaScanService gets the context, and
        // createEntitlementService runs anew on every call.
        return CollectionsKt.listOf(new ModuleRegistry.Registration[]{registerModule(RequestOptions.class, new AppInfo()), registerModule(FileRequestCallback.class, new SavePathSettings()), registerModule(AdSettings.class, new AdConfig()), registerModule(MediaRequestListener.class, new MediaScanService(context)), registerModule(ResourceProvider.class, new AppResourceProvider()), registerModule(InflaterHook.class, new InflaterHookFactory()), registerModule(ExtraService.class, new ExtraServiceImpl()), registerModule(BaseService.class, new BaseServiceImpl()), registerModule(RequestLauncher.class, new PermissionHandler()), registerModule(EntitlementService.class, createEntitlementService(context)), registerModule(ToolbarMenuProvider.class, new ImageEditMenuProvider())});
    }

    /**
     * The pro entitlement service. Its server is the config's entitlement_api_base_url; with none
     * set, its server calls are refused.
     */
    public EntitlementService createEntitlementService(Context context) {
        return new EntitlementService(context, new EntitlementService.EntitlementConfig() {
            @Override
            public boolean isFeatureEnabled() {
                // Enabled by default when the config holds no entitlement_recovery_enabled value.
                return ConfigUtils.getBooleanOrDefault("entitlement_recovery_enabled", true);
            }

            @Override
            public boolean isDebugBuild() {
                return AppConfigUtils.isOverseas();
            }

            @Override
            public String getApiBaseUrl() {
                String override = ConfigUtils.getString("entitlement_api_base_url");
                // TextUtils.isEmpty treats null and an empty string alike, so both become null.
                return !TextUtils.isEmpty(override) ? override : null;
            }

            @Override
            public String getUserKey() {
                // The user key is read from the registered FileRequestCallback on each call.
                return ServiceLocator.get(FileRequestCallback.class).getFileName();
            }
        });
    }

    /**
     * The type parameter ties the service instance to its interface class, so a mismatched pair
     * fails to compile; DefaultImpls.registerModule does the work.
     */
    public <T extends Service> ModuleRegistry.Registration registerModule(Class<T> serviceClass, T service) {
        return ModuleRegistry.DefaultImpls.registerModule(this, serviceClass, service);
    }
}
