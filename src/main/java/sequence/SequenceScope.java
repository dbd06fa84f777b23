/*
 * Receiver for sequence-building blocks: subclasses supply single-value and iterator yields, and
 * yieldAll feeds a whole sequence through yieldAllFrom.
 */
package sequence;

import java.util.Iterator;

import continuation.Continuation;
import coroutines.CoroutineSuspension;
import runtime.Unit;

public abstract class SequenceScope<T> {
  public abstract Object yieldValue(T value, Continuation<? super Unit> continuation);

  public abstract Object yieldAllFrom(Iterator<? extends T> iterator, Continuation<? super Unit> continuation);

  public final Object yieldAll(Sequence<? extends T> sequence, Continuation<? super Unit> continuation) {
    Object result = this.yieldAllFrom(sequence.iterator(), continuation);
    // The suspended marker must pass through unchanged so the caller suspends; any other result
    // collapses to Unit.
    if (result == CoroutineSuspension.getSuspendedMarker()) {
      return result;
    } else {
      return Unit.INSTANCE;
    }
  }
}
