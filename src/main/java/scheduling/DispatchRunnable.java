/*
 * Carries one schedule request onto the executor. It holds the scheduler, context, callback and
 * event, and run passes them to DefaultScheduler.scheduleOnBackend on the executor's thread.
 */
package scheduling;

import callback.OwnerBridge;

import transport.DialogHost;
import transport.Event;

public final class DispatchRunnable implements Runnable {

  public final DefaultScheduler scheduler;

  public final DialogHost transportContext;

  public final OwnerBridge callback;

  public final Event event;

  public DispatchRunnable(
      final DefaultScheduler scheduler,
      final DialogHost transportContext,
      final OwnerBridge callback,
      final Event event
  ) {
    this.scheduler = scheduler;
    this.transportContext = transportContext;
    this.callback = callback;
    this.event = event;
  }

  @Override
  public final void run() {
    DefaultScheduler.scheduleOnBackend(scheduler, transportContext, callback, event);
  }
}
