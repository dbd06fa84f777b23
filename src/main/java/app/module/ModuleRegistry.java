/*
 * Lets each registry describe its modules for ModuleManager.init, which reads getServices from
 * every registry before getBindings. DefaultImpls holds static bodies for the default methods,
 * each taking the registry as its first argument.
 */
package app.module;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import app.feature.Feature;
import app.feature.FeatureBinding;
import app.service.Service;

/**
 * Supplies the services and feature bindings that ModuleManager loads at start.
 */
public interface ModuleRegistry {
    FeatureBinding createBinding(List<? extends Class<? extends Feature>> list, Class<? extends Feature> featureClass, Class<? extends LifecycleOwner> ownerClass);

    List<FeatureBinding> getBindings(Context context);

    /**
     * Each Registration here is put into the service map under its serviceClass.
     */
    List<Registration> getServices(Context context);

    <T extends Service> Registration registerModule(Class<T> serviceClass, T service);

    /**
     * One service interface and the implementation handed out for it.
     */
    final class Registration {
        public final Class<? extends Service> serviceClass;
        public final Service service;

        public Registration(Class<? extends Service> serviceClass, Service service) {
            this.serviceClass = serviceClass;
            this.service = service;
        }
    }

    final class DefaultImpls {
        public static FeatureBinding createBinding(ModuleRegistry registry, List<? extends Class<? extends Feature>> list, Class<? extends Feature> featureClass, Class<? extends LifecycleOwner> ownerClass) {
            return new FeatureBinding(list, featureClass, ownerClass);
        }

        /**
         * Bit 4 of mask leaves ownerClass at its default, null.
         */
        public static FeatureBinding createBinding$default(ModuleRegistry registry, List list, Class featureClass, Class ownerClass, int mask, Object marker) {
            // Only bit 4 is read: with mask 4 ownerClass becomes null, with mask 0 the given class
            // passes through; marker is not used.
            if ((mask & 4) != 0) {
                ownerClass = null;
            }
            // Goes back through the registry, so an override of createBinding still applies.
            return registry.createBinding(list, featureClass, ownerClass);
        }

        /**
         * The shared T makes the compiler check that service implements serviceClass; the
         * Registration constructor alone does not check this.
         */
        public static <T extends Service> Registration registerModule(ModuleRegistry registry, Class<T> serviceClass, T service) {
            return new Registration(serviceClass, service);
        }
    }
}
