/*
 * Supplies a SchedulerConfig built by EventStoreModule from a Clock. The Clock is taken from the
 * provider on each get call, and the module's result is passed through Checks.checkNotNull.
 */
package scheduling;

import binding.BindingFactory;
import binding.Checks;

import inject.InstanceProvider;

import jobs.SchedulerConfig;

import time.Clock;

public final class EventStoreFactory
    implements BindingFactory<SchedulerConfig> {

  public EventStoreFactory(InstanceProvider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public SchedulerConfig get() {
    return provideEventStoreInstance(clockProvider.get());
  }



  public static EventStoreFactory create(
      InstanceProvider<Clock> clockProvider) {
    return new EventStoreFactory(clockProvider);
  }

  public static  SchedulerConfig provideEventStoreInstance(Clock clock) {
    return Checks.checkNotNull(EventStoreModule.provideEventStore(clock));
  }

  public final InstanceProvider<Clock> clockProvider;
}
