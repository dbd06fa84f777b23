/*
 * Supplies the ModuleRegistry that MainApplication passes to Modules.init. It provides the bindings
 * from service interface to implementation and the extra modules to build. Each getBindings call
 * creates new service instances, so calling it twice yields two separate sets. Module creation and
 * binding both delegate to ModuleRegistry.DefaultImpls.
 */
package app.resources;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import adconfig.AdConfigDefaults;
import adconfig.SecretKeyProvider;

import app.editmenu.ImageEditMenuProvider;
import app.editmenu.NativeBlankChecker;
import app.editmenu.ToolbarMenuProvider;
import app.service.ActivityHostFactory;
import app.service.AppInfoProvider;
import app.service.BackgroundAdPolicy;
import app.service.EntitlementPushHandler;
import app.service.MediaScanner;
import app.service.PermissionRouter;
import app.service.StoragePathSettings;

import check.BlankChecker;

import kotlin.jvm.internal.Intrinsics;

import app.feature.Feature;
import app.feature.FeatureBinding;

import config.ConfigComponent;
import app.adcore.AdSettings;

import entitlement.SecretProvider;

import host.HostFactory;

import java.util.List;

import app.service.Service;

import app.module.ModuleRegistry;

import kotlin.collections.CollectionsKt;

import services.AdType;
import services.FolderUriStore;
import services.MediaScanService;
import services.PermissionService;

import store.StoreComponent;

public class AppConfigProvider implements ModuleRegistry {
	@Override
	public FeatureBinding createModule(List<? extends Class<? extends Feature>> dependencies, Class<? extends Feature> target, Class<? extends LifecycleOwner> lifecycle) {
		return ModuleRegistry.DefaultImpls.createModule(this, dependencies, target, lifecycle);
	}

	@Override
	public List<ModuleRegistry.Binding> getBindings(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");

		// Pairs each service interface with one implementation, and MediaScanner is the only one
		// given the context. The FolderUriStore binding here is what MainApplication reads for its
		// provider and activity setup.
		return CollectionsKt.listOf(
				bind(AdType.class, new AppInfoProvider()),
				bind(FolderUriStore.class, new StoragePathSettings()),
				bind(AdSettings.class, new AdConfigDefaults()),
				bind(MediaScanService.class, new MediaScanner(context)),
				bind(SecretProvider.class, new SecretKeyProvider()),
				bind(HostFactory.class, new ActivityHostFactory()),
				bind(ToolbarMenuProvider.class, new ImageEditMenuProvider()),
				bind(BlankChecker.class, new NativeBlankChecker()),
				bind(PermissionService.class, new PermissionRouter())
		);
	}

	@Override
	public List<FeatureBinding> getModules(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");

		// Each module names the component it depends on and a target class: BackgroundAdPolicy
		// depends on StoreComponent, and EntitlementPushHandler depends on ConfigComponent. The
		// lifecycle argument is passed as null.
		return CollectionsKt.listOf(
				ModuleRegistry.DefaultImpls.createModule$default(this, CollectionsKt.listOf(StoreComponent.class), BackgroundAdPolicy.class, null, 4, null),
				ModuleRegistry.DefaultImpls.createModule$default(this, CollectionsKt.listOf(ConfigComponent.class), EntitlementPushHandler.class, null, 4, null)
		);
	}

	/**
	 * The generic bound makes the compiler reject a service that does not implement its key type.
	 */
	public <T extends Service> ModuleRegistry.Binding bind(Class<T> type, T service) {
		return ModuleRegistry.DefaultImpls.bind(this, type, service);
	}
}
