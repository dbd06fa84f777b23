/*
 * Wraps sequences so they can be iterated only once.
 */
package sequence;

import java.util.Iterator;

import intrinsics.Intrinsics;

public class SequenceExtensions extends SequenceUtils {
  public static final <T> Sequence<T> asConstrainedSequence(Sequence<? extends T> sequence) {
    Intrinsics.f(sequence, "<this>");
    // An existing SingleUseSequence is returned as is, so wrapping twice adds no extra layer.
    return (Sequence)(sequence instanceof SingleUseSequence ? (SingleUseSequence)sequence : new SingleUseSequence<T>(sequence));
  }

  public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
    Intrinsics.f(iterator, "<this>");
    // A bare iterator cannot restart, so the sequence that hands it out is made single-use.
    return asConstrainedSequence(new Sequence<T>() {
      @Override
      public Iterator<T> iterator() {
        return (Iterator<T>) iterator;
      }
    });
  }
}
