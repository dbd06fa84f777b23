package app.editor;

import functions.Consumer;

/**
 * Casts the position to Integer and asks ScreenshotListFragment.isHeaderAt about it.
 */
public final class IntegerAdapter implements Consumer {
   public final ScreenshotListFragment owner;

   public IntegerAdapter(final ScreenshotListFragment owner) {
      this.owner = owner;
   }

   @Override
   public final Object apply(Object position) {
      return ScreenshotListFragment.isHeaderAt(this.owner, (Integer) position);
   }
}
