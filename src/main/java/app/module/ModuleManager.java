/*
 * Keeps a registry of services and a registry of features for lookup from anywhere. init must run
 * before lookups that need registry bindings; it loads every registry's services first and only
 * then creates and starts the features, so a feature's constructor or start already finds every
 * registered service. get checks the service map and on a miss builds a dispatcher proxy or an
 * ImplementedBy instance, then stores it for later calls. Feature dispatch reads the two parallel
 * lists under the bindings lock.
 */
package app.module;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.annotation.ImplementedBy;
import app.feature.Feature;
import app.feature.FeatureBinding;

/**
 * Holds what the registries handed to init bind: each service interface maps to its one
 * implementation, and each feature listener interface to the features bound to it. A service no
 * registry binds is created once from its ImplementedBy class.
 */
public final class ModuleManager {
    /**
     * Concurrent so get can read and fill it from any thread; a later registry binding the same
     * interface replaces the earlier entry.
     */
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    /**
     * Parallel to features: features.get(i) is the instance created for bindings.get(i), and both
     * lists are changed and read only while holding the bindings lock.
     */
    private static final List<FeatureBinding> bindings = new ArrayList<>();
    private static final List<Feature> features = new ArrayList<>();

    public static void init(Context context, ModuleRegistry... registries) {
        for (ModuleRegistry registry : registries) {
            for (ModuleRegistry.Registration registration : registry.getServices(context)) {
                services.put(registration.serviceClass, registration.service);
            }
        }
        for (ModuleRegistry registry : registries) {
            for (FeatureBinding binding : registry.getBindings(context)) {
                // Needs a no-argument constructor; a failure throws IllegalStateException and ends
                // init, with earlier features already started.
                Feature feature = (Feature) newInstance(binding.featureClass);
                // Both adds under one lock keep the indexes of the two lists paired for the
                // dispatcher.
                synchronized (bindings) {
                    bindings.add(binding);
                    features.add(feature);
                }
                // Runs outside the lock, after the feature is listed, so calls dispatched from
                // start already reach it.
                feature.start();
            }
        }
    }

    public static <T> T get(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null) {
            if (cls.isInterface() && Feature.class.isAssignableFrom(cls)) {
                service = Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, new FeatureDispatcher(cls));
            } else {
                ImplementedBy implementedBy = cls.getAnnotation(ImplementedBy.class);
                if (implementedBy == null) {
                    throw new IllegalStateException("no service bound for " + cls.getName());
                }
                service = newInstance(implementedBy.value());
            }
            // Two threads may both build an instance on a miss; putIfAbsent keeps the first stored
            // one and every caller gets that one.
            Object previous = services.putIfAbsent(cls, service);
            if (previous != null) {
                service = previous;
            }
        }
        return cls.cast(service);
    }

    private static Object newInstance(Class<?> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }

    /**
     * Passes each call on to every feature bound to the listener interface; with none bound the
     * call does nothing.
     */
    private static final class FeatureDispatcher implements InvocationHandler {
        private final Class<?> listenerClass;

        FeatureDispatcher(Class<?> listenerClass) {
            this.listenerClass = listenerClass;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // A proxy routes equals, hashCode and toString through the handler, so the default
            // case is toString.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return listenerClass.getName() + " dispatcher";
                }
            }
            // Matches are copied under the lock and called outside it, so a feature's code never
            // runs while holding the bindings lock.
            List<Feature> targets = new ArrayList<>();
            synchronized (bindings) {
                for (int i = 0; i < bindings.size(); i++) {
                    if (bindings.get(i).interfaces.contains(listenerClass)) {
                        targets.add(features.get(i));
                    }
                }
            }
            for (Feature feature : targets) {
                // Results are dropped; an exception from one feature comes out wrapped in
                // InvocationTargetException and the remaining features are not called.
                method.invoke(feature, args);
            }
            return null;
        }
    }
}
