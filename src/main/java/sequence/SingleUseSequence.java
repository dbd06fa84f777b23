/*
 * Sequence wrapper that allows exactly one iterator() call.
 */
package sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import intrinsics.Intrinsics;

public final class SingleUseSequence<T> implements Sequence<T> {
  public final AtomicReference<Sequence<T>> sequenceRef;

  public SingleUseSequence(Sequence<? extends T> sequence) {
    Intrinsics.f(sequence, "sequence");
    this.sequenceRef = new AtomicReference(sequence);
  }

  @Override
  public Iterator<T> iterator() {
    // getAndSet(null) is atomic, so even with concurrent callers only the first gets the sequence;
    // every later call throws IllegalStateException.
    Sequence<T> sequence = this.sequenceRef.getAndSet(null);
    if (sequence != null) {
      return sequence.iterator();
    } else {
      throw new IllegalStateException("This sequence can be consumed only once.");
    }
  }
}
