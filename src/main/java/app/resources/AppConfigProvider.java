/*
 * Supplies the ModuleConfig that MainApplication passes to Modules.init. It provides the bindings
 * from service interface to implementation and the extra modules to build. Each getBindings call
 * creates new service instances, so calling it twice yields two separate sets. Module creation and
 * binding both delegate to ModuleConfig.DefaultImpls.
 */
package app.resources;

import android.content.Context;

import androidx.lifecycle.o_2;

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

import cj.t_2;

import component.Component;
import component.ModuleSpec;

import config.ConfigComponent;
import config.ConfigSource;

import entitlement.SecretProvider;

import host.HostFactory;

import java.util.List;

import locator.Service;

import modules.ModuleConfig;

import oi.p_2;

import services.AdType;
import services.FolderUriStore;
import services.MediaScanService;
import services.PermissionService;

import store.StoreComponent;

public class AppConfigProvider implements ModuleConfig {
	@Override
	public ModuleSpec createModule(List<? extends Class<? extends Component>> dependencies, Class<? extends Component> target, Class<? extends o_2> lifecycle) {
		return ModuleConfig.DefaultImpls.createModule(this, dependencies, target, lifecycle);
	}

	@Override
	public List<ModuleConfig.Binding> getBindings(Context context) {
		t_2.f(context, "context");

		// Pairs each service interface with one implementation, and MediaScanner is the only one
		// given the context. The FolderUriStore binding here is what MainApplication reads for its
		// provider and activity setup.
		return p_2.f(
				bind(AdType.class, new AppInfoProvider()),
				bind(FolderUriStore.class, new StoragePathSettings()),
				bind(ConfigSource.class, new AdConfigDefaults()),
				bind(MediaScanService.class, new MediaScanner(context)),
				bind(SecretProvider.class, new SecretKeyProvider()),
				bind(HostFactory.class, new ActivityHostFactory()),
				bind(ToolbarMenuProvider.class, new ImageEditMenuProvider()),
				bind(BlankChecker.class, new NativeBlankChecker()),
				bind(PermissionService.class, new PermissionRouter())
		);
	}

	@Override
	public List<ModuleSpec> getModules(Context context) {
		t_2.f(context, "context");

		// Each module names the component it depends on and a target class: BackgroundAdPolicy
		// depends on StoreComponent, and EntitlementPushHandler depends on ConfigComponent. The
		// lifecycle argument is passed as null.
		return p_2.f(
				ModuleConfig.DefaultImpls.createModule$default(this, p_2.f(StoreComponent.class), BackgroundAdPolicy.class, null, 4, null),
				ModuleConfig.DefaultImpls.createModule$default(this, p_2.f(ConfigComponent.class), EntitlementPushHandler.class, null, 4, null)
		);
	}

	/**
	 * The generic bound makes the compiler reject a service that does not implement its key type.
	 */
	public <T extends Service> ModuleConfig.Binding bind(Class<T> type, T service) {
		return ModuleConfig.DefaultImpls.bind(this, type, service);
	}
}
