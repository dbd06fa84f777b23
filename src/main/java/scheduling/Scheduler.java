/*
 * Contract for handing an event and its completion callback to a scheduler for a given context.
 */
package scheduling;

import callback.OwnerBridge;

import transport.DialogHost;
import transport.Event;

public interface Scheduler {

  void schedule(DialogHost context, Event event, OwnerBridge callback);

}
