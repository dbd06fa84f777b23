/*
 * Builds DefaultScheduler instances from five InstanceProviders. create only stores the providers.
 * Each get call asks every provider for a value at that moment and passes the values to
 * newInstance, so whether instances are shared depends on the providers, not on this factory.
 * newInstance can also be called directly when the dependencies are already at hand.
 */
package scheduling;

import java.util.concurrent.Executor;

import backends.BackendRegistry;

import binding.BindingFactory;

import inject.InstanceProvider;

import jobs.DeviceFlags;

import persistence.EventStore;

import sync.SyncGuard;

public final class DefaultSchedulerFactory
    implements BindingFactory<DefaultScheduler> {

  /**
   * The providers are stored without being called, so building the factory creates no dependency.
   */
  public DefaultSchedulerFactory(
      InstanceProvider<Executor> executorProvider,
      InstanceProvider<BackendRegistry> backendRegistryProvider,
      InstanceProvider<DeviceFlags> uploaderProvider,
      InstanceProvider<EventStore> eventStoreProvider,
      InstanceProvider<SyncGuard> workSchedulerProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.uploaderProvider = uploaderProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.workSchedulerProvider = workSchedulerProvider;
  }

  public static DefaultSchedulerFactory create(
      InstanceProvider<Executor> executorProvider,
      InstanceProvider<BackendRegistry> backendRegistryProvider,
      InstanceProvider<DeviceFlags> uploaderProvider,
      InstanceProvider<EventStore> eventStoreProvider,
      InstanceProvider<SyncGuard> workSchedulerProvider) {
    return new DefaultSchedulerFactory(executorProvider,
        backendRegistryProvider,
        uploaderProvider,
        eventStoreProvider,
        workSchedulerProvider);
  }

  /**
   * Arguments are passed in DefaultScheduler's constructor order, with the uploader before the
   * event store.
   */
  public static DefaultScheduler newInstance(
      Executor executor,
      BackendRegistry backendRegistry,
      DeviceFlags uploader,
      EventStore eventStore,
      SyncGuard workScheduler) {
    return new DefaultScheduler(executor,
        backendRegistry,
        uploader,
        eventStore,
        workScheduler);
  }

  @Override
  public DefaultScheduler get() {
    // Creates a new DefaultScheduler on every call; nothing is cached here.
    return newInstance(executorProvider.get(),
        backendRegistryProvider.get(),
        uploaderProvider.get(),
        eventStoreProvider.get(),
        workSchedulerProvider.get());
  }

  public final InstanceProvider<Executor> executorProvider;

  public final InstanceProvider<BackendRegistry> backendRegistryProvider;

  public final InstanceProvider<DeviceFlags> uploaderProvider;

  public final InstanceProvider<EventStore> eventStoreProvider;

  public final InstanceProvider<SyncGuard> workSchedulerProvider;
}
