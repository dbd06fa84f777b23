/*
 * Converts sequences to an Iterable view and to a list.
 */
package sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import collections.EmptyLists;
import collections.SingletonLists;
import intrinsics.Intrinsics;
import markers.MappedMarker;

public class SequenceConversions extends SequenceBase {
  public static <T> Iterable<T> asIterable(Sequence<? extends T> sequence) {
    Intrinsics.f(sequence, "<this>");
    // Each iterator() call goes back to the sequence, so a single-use sequence stays single-use
    // through this view.
    final class SequenceIterable implements Iterable<T>, MappedMarker {
      @Override
      public Iterator<T> iterator() {
        return (Iterator<T>) sequence.iterator();
      }
    }
    return new SequenceIterable();
  }

  public static <T> List<T> toList(Sequence<? extends T> sequence) {
    Intrinsics.f(sequence, "<this>");
    Iterator<? extends T> iterator = sequence.iterator();
    // Sizes the result by peeking ahead. No elements gives EmptyLists.emptyList() and exactly one
    // gives SingletonLists.of. An ArrayList is created only once a second element is seen, so
    // [a,b,c] fills an ArrayList with a, b and c.
    if (!iterator.hasNext()) {
      return EmptyLists.emptyList();
    } else {
      T next = iterator.next();
      if (!iterator.hasNext()) {
        return SingletonLists.of(next);
      } else {
        ArrayList<T> list = new ArrayList<>();
        list.add(next);

        while(iterator.hasNext()) {
          list.add(iterator.next());
        }

        return list;
      }
    }
  }
}
