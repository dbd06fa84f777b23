package app.editor;

import functions.Supplier;

/**
 * Fetches the adapter through ScreenshotListFragment.getAdapterStatic on each call.
 */
public final class SupplierAdapter2 implements Supplier {
   public final ScreenshotListFragment owner;

   public SupplierAdapter2(final ScreenshotListFragment owner) {
      this.owner = owner;
   }

   @Override
   public final Object provide() {
      return ScreenshotListFragment.getAdapterStatic(this.owner);
   }
}
