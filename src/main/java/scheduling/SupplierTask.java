/*
 * Adapts persistAndSchedule to SyncGuard's critical-section interface, so DefaultScheduler can run
 * storing and upload scheduling for one event under that guard. execute returns what
 * persistAndSchedule returns, which is null.
 */
package scheduling;

import sync.SyncGuard;

import transport.DialogHost;
import transport.Event;

public final class SupplierTask implements SyncGuard.CriticalSection {
  public final DefaultScheduler scheduler;
  public final DialogHost transportContext;
  public final Event event;

  public SupplierTask(final DefaultScheduler scheduler,
      final DialogHost transportContext, final Event event) {
    this.scheduler = scheduler;
    this.transportContext = transportContext;
    this.event = event;
  }

  @Override
  public final Object execute() {
    return DefaultScheduler.persistAndSchedule(scheduler, transportContext, event);
  }
}
