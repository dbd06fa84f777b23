/*
 * Schedules an event in two stages. schedule hands the work to the executor; on that thread
 * scheduleOnBackend looks up the backend named by the context and lets it decorate the event. It
 * then runs persistAndSchedule inside the SyncGuard critical section, which stores the event and
 * asks the uploader to schedule work. The callback receives null on success, or the exception when
 * the backend is missing or any step throws.
 */
package scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import backends.BackendRegistry;
import backends.TransportBackend;

import callback.OwnerBridge;

import jobs.DeviceFlags;

import persistence.EventStore;

import sync.SyncGuard;

import transport.DialogHost;
import transport.Event;
import transport.TransportRuntime;

public class DefaultScheduler implements Scheduler {

  public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

  public final Executor executor;

  public final BackendRegistry backendRegistry;

  public final EventStore eventStore;

  public final DeviceFlags uploader;

  public final SyncGuard workScheduler;

  public DefaultScheduler(
      final Executor executor,
      final BackendRegistry backendRegistry,
      final DeviceFlags uploader,
      final EventStore eventStore,
      final SyncGuard workScheduler
  ) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.uploader = uploader;
    this.eventStore = eventStore;
    this.workScheduler = workScheduler;
  }

  @Override
  public void schedule(
      final DialogHost context,
      final Event event,
      final OwnerBridge callback
  ) {
    // Returns at once; the callback is called later on the executor's thread, not on the caller's.
    this.executor.execute(
        new DispatchRunnable(this, context, callback, event)
    );
  }

  public static void scheduleOnBackend(
      final DefaultScheduler scheduler,
      final DialogHost transportContext,
      final OwnerBridge callback,
      final Event event
  ) {
    try {
      TransportBackend transportBackend = scheduler.backendRegistry
          .get(transportContext.getBackendName());
      // A missing backend is reported through the callback as an IllegalArgumentException instead
      // of being thrown.
      if (transportBackend == null) {
        String errorMsg = String.format(
            "Transport backend '%s' is not registered",
            transportContext.getBackendName()
        );
        logger.warning(errorMsg);
        callback.onScheduled(new IllegalArgumentException(errorMsg));
      } else {
        Event modifiedEvent = transportBackend.decorate(event);

        scheduler.workScheduler.runCriticalSection(
            new SupplierTask(scheduler, transportContext, modifiedEvent)
        );

        // Reached only after the critical section has returned without throwing.
        callback.onScheduled(null);
      }
    } catch (Exception e) {
      // Exceptions from lookup, decoration, storing or scheduling end up here, so failures reach
      // the callback rather than the executor.
      logger.warning("Error scheduling event " + e.getMessage());
      callback.onScheduled(e);
    }
  }

  public static Object persistAndSchedule(
      final DefaultScheduler scheduler,
      final DialogHost transportContext,
      final Event event
  ) {
    // Stores the event first, then schedules upload work for the same context; the method always
    // returns null.
    scheduler.eventStore.persist(transportContext, event);
    scheduler.uploader.schedule(transportContext, 1);
    return null;
  }
}
