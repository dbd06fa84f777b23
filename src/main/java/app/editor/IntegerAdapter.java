/*
 * Wraps ScreenshotListFragment.isHeaderAt as a Kotlin function; invoke casts its argument to
 * Integer and returns the result.
 */
package app.editor;

import kotlin.jvm.functions.Function1;

public final class IntegerAdapter implements Function1 {
   public final ScreenshotListFragment owner;

   public IntegerAdapter(final ScreenshotListFragment owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object position) {
      return ScreenshotListFragment.isHeaderAt(this.owner, (Integer) position);
   }
}
