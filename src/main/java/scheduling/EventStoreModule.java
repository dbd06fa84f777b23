/*
 * Produces the default SchedulerConfig for a given Clock through SchedulerConfig.getDefault.
 */
package scheduling;

import jobs.SchedulerConfig;

import time.Clock;

public abstract class EventStoreModule {

  public static SchedulerConfig provideEventStore(Clock clock) {
    return SchedulerConfig.getDefault(clock);
  }
}
