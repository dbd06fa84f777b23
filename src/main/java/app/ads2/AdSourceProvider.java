/*
 * Registers ad-related services with the module system. getServices registers a BgAdManagerImpl as
 * BgAdManager and a UmpConsentManager as ConsentManager, both built from the given context.
 * getBindings contributes no feature bindings, and createBinding and registerModule delegate to
 * the interface's DefaultImpls helpers.
 */
package app.ads2;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.syvedex.BgAdManager;
import app.syvedex.BgAdManagerImpl;
import app.syvedex.ConsentManager;
import app.syvedex.UmpConsentManager;

import app.feature.FeatureBinding;
import app.feature.Feature;
import app.module.ModuleRegistry;
import app.service.Service;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class AdSourceProvider implements ModuleRegistry {

    @Override
    public FeatureBinding createBinding(List<? extends Class<? extends Feature>> list, Class<? extends Feature> class2, Class<? extends LifecycleOwner> class3) {
        return ModuleRegistry.DefaultImpls.createBinding(this, list, class2, class3);
    }

    @Override
    public List<ModuleRegistry.Registration> getServices(Context ctx) {
        // New instances are made on every call, so calling it twice registers distinct objects.
        return CollectionsKt.listOf(new ModuleRegistry.Registration[]{registerModule(BgAdManager.class, new BgAdManagerImpl(ctx)), registerModule(ConsentManager.class, new UmpConsentManager(ctx))});
    }

    @Override
    public List<FeatureBinding> getBindings(Context ctx) {
        return CollectionsKt.emptyList();
    }

    @Override
    public <T extends Service> ModuleRegistry.Registration registerModule(Class<T> clazz, T object) {
        return ModuleRegistry.DefaultImpls.registerModule(this, clazz, object);
    }
}
