/*
 * Supplies the DeviceFlags value used as the uploader, built by UploaderModule from a Context,
 * EventStore, SchedulerConfig and Clock. As with the other factories here, create only stores the
 * providers. Each get call pulls fresh values from all four and passes the result through
 * Checks.checkNotNull.
 */
package scheduling;

import android.content.Context;

import binding.BindingFactory;
import binding.Checks;

import inject.InstanceProvider;

import jobs.DeviceFlags;
import jobs.SchedulerConfig;

import persistence.EventStore;

import time.Clock;

public final class UploaderFactory
    implements BindingFactory<DeviceFlags> {

  public UploaderFactory(
      InstanceProvider<Context> contextProvider,
      InstanceProvider<EventStore> persistenceProvider,
      InstanceProvider<SchedulerConfig> eventStoreProvider,
      InstanceProvider<Clock> clockProvider
  ) {
    this.contextProvider = contextProvider;
    this.persistenceProvider = persistenceProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public DeviceFlags get() {
    // Values are passed by position. The EventStore provider is named persistenceProvider and the
    // SchedulerConfig provider is named eventStoreProvider, so match them by type, not by name.
    return provideUploaderInstance(
        this.contextProvider.get(),
        this.persistenceProvider.get(),
        this.eventStoreProvider.get(),
        this.clockProvider.get()
    );
  }

  public static UploaderFactory create(
      InstanceProvider<Context> contextProvider,
      InstanceProvider<EventStore> persistenceProvider,
      InstanceProvider<SchedulerConfig> eventStoreProvider,
      InstanceProvider<Clock> clockProvider) {
    return new UploaderFactory(
        contextProvider,
        persistenceProvider,
        eventStoreProvider,
        clockProvider
    );
  }

  public static DeviceFlags provideUploaderInstance(
      Context context,
      EventStore persistence,
      SchedulerConfig eventStore,
      Clock clock
  ) {
    return Checks.checkNotNull(
        UploaderModule.provideUploader(
            context, persistence, eventStore, clock
        )
    );
  }

  public final InstanceProvider<Context> contextProvider;

  public final InstanceProvider<EventStore> persistenceProvider;

  public final InstanceProvider<SchedulerConfig> eventStoreProvider;

  public final InstanceProvider<Clock> clockProvider;
}
