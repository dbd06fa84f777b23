/*
 * Wraps a ConstraintTracker of type T so that subclasses decide two things: whether a WorkSpec is
 * subject to this constraint (isEligible) and whether a tracked value satisfies it (isSatisfied).
 * meetsConstraints does a one-time check against the tracker's current state. track turns tracker
 * callbacks into a Flow of ConstraintsState. The listener stays registered only while that flow is
 * being collected.
 */
package constraints

import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

abstract class ConstraintController<T : Any?>(private val tracker: ConstraintTracker<T>) {
  /**
   * Code carried inside ConstraintsNotMet whenever a tracked value fails isSatisfied.
   */
  abstract val reason: Int
  
  abstract fun isEligible(workSpec: WorkSpec): Boolean
  
  abstract fun isSatisfied(value: T): Boolean
  
  /**
   * The && short-circuits, so the tracker's system state is read only for eligible WorkSpecs.
   */
  fun meetsConstraints(workSpec: WorkSpec): Boolean = isEligible(workSpec) && isSatisfied(tracker.readSystemState())
  
  fun track(): Flow<ConstraintsState> = callbackFlow {
    val listener: ConstraintListener<T> = object : ConstraintListener<T> {
      override fun onConstraintChanged(value: T) {
        val reason = if (isSatisfied(value)) {
          ConstraintsState.ConstraintsMet
        } else {
          ConstraintsState.ConstraintsNotMet(this@ConstraintController.reason)
        }
        // trySend does not suspend and its result is ignored, so a value the channel cannot accept
        // is dropped.
        this@callbackFlow.channel.trySend(reason)
      }
    }
    tracker.addListener(listener)
    // awaitClose keeps the producer alive until the collector cancels, then unregisters the
    // listener so the tracker stops holding it.
    awaitClose { tracker.removeListener(listener) }
  }
}
