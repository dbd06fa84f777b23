/*
 * Builds lazy iterators and sequences from a suspending block. buildIterator creates one
 * SequenceBuilder, passes it both as the block's receiver and as its continuation, and stores the
 * created coroutine as its next step. buildSequence defers that work, so every iterator() call
 * starts the block afresh.
 */
package sequence;

import java.util.Iterator;

import continuation.Continuation;
import coroutines.CoroutineIntrinsics;
import intrinsics.Intrinsics;
import lambdas.SuspendFunction;
import runtime.Unit;

public class SequenceBuilders {
  public static final <T> Iterator<T> buildIterator(SuspendFunction<? super SequenceScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
    Intrinsics.f(block, "block");
    SequenceBuilder iterator = new SequenceBuilder();
    iterator.setNextStep(CoroutineIntrinsics.createCoroutine(block, iterator, iterator));
    return iterator;
  }

  public static <T> Sequence<T> buildSequence(SuspendFunction<? super SequenceScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
    Intrinsics.f(block, "block");
    return new Sequence<T>() {
      @Override
      public Iterator<T> iterator() {
        return SequenceBuilders.buildIterator(block);
      }
    };
  }
}
