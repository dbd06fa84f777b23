package app.ads2;

import android.content.Context;

import androidx.lifecycle.p_2;

import app.syvedex.BgAdManager;
import app.syvedex.BgAdManagerImpl;
import app.syvedex.ConsentManager;
import app.syvedex.UmpConsentManager;

import modules.AdModule;
import modules.ModuleBase;
import providers.AdModuleProvider;
import services.ServiceDef;

import java.util.List;

/**
 * Supplies two ad sources, a BgAdManagerImpl and a UmpConsentManager, each registered under its
 * service interface.
 */
public final class AdSourceProvider implements AdModuleProvider {

    @Override
    public AdModule createAdModule(List<? extends Class<? extends ModuleBase>> list, Class<? extends ModuleBase> class2, Class<? extends p_2> class3) {
        return AdModuleProvider.DefaultImpls.createAdModule(this, list, class2, class3);
    }

    @Override
    public List<AdModuleProvider.SourceEntry> createAdSources(Context ctx) {
        return xh.p_2.f(new AdModuleProvider.SourceEntry[]{createAdSource(BgAdManager.class, new BgAdManagerImpl(ctx)), createAdSource(ConsentManager.class, new UmpConsentManager(ctx))});
    }

    @Override
    public List<AdModule> createAdProviders(Context ctx) {
        return xh.p_2.k();
    }

    @Override
    public <T extends ServiceDef> AdModuleProvider.SourceEntry createAdSource(Class<T> clazz, T object) {
        return AdModuleProvider.DefaultImpls.createAdSource(this, clazz, object);
    }
}
