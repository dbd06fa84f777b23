/*
 * Builds the uploader as a JobScheduler from the context, the EventStore and the SchedulerConfig,
 * and returns it under its DeviceFlags type.
 */
package scheduling;

import android.content.Context;

import jobs.DeviceFlags;
import jobs.JobScheduler;
import jobs.SchedulerConfig;

import persistence.EventStore;

import time.Clock;

public abstract class UploaderModule {

  public static DeviceFlags provideUploader(
      Context context,
      EventStore persistence,
      SchedulerConfig eventStore,
      Clock clock
  ) {
    return new JobScheduler(
        context,
        persistence,
        eventStore
    );
  }

}
