/*
 * Registry of the ad core. It binds no features and registers a single service, an EventReporter
 * under the RequestCallback interface. The reporter is created and attached to the context each
 * time getServices is called. Creating bindings and registrations is left to
 * ModuleRegistry.DefaultImpls.
 */
package app.adcore;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.Collections;
import java.util.List;

import app.feature.Feature;
import app.feature.FeatureBinding;
import app.module.ModuleRegistry;
import app.request.RequestCallback;
import app.service.Service;

/**
 * The ad core's registry: binds the event backend that Analytics reports through.
 */
public final class AdModule implements ModuleRegistry {

    @Override
    public FeatureBinding createBinding(List<? extends Class<? extends Feature>> list, Class<? extends Feature> featureClass, Class<? extends LifecycleOwner> ownerClass) {
        return ModuleRegistry.DefaultImpls.createBinding(this, list, featureClass, ownerClass);
    }

    @Override
    public List<FeatureBinding> getBindings(Context context) {
        // The ad core contributes no feature bindings.
        return Collections.emptyList();
    }

    @Override
    public List<ModuleRegistry.Registration> getServices(Context context) {
        // A new reporter is made on each call, so calling getServices twice registers two separate
        // instances.
        EventReporter reporter = new EventReporter();
        reporter.attach(context);
        // Registered under RequestCallback, so a lookup by that interface gets this reporter.
        return Collections.singletonList(registerModule(RequestCallback.class, reporter));
    }

    @Override
    public <T extends Service> ModuleRegistry.Registration registerModule(Class<T> serviceClass, T service) {
        return ModuleRegistry.DefaultImpls.registerModule(this, serviceClass, service);
    }
}
