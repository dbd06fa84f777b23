/*
 * Wraps ScreenshotListFragment.getAdapterStatic as a Kotlin function with no arguments, bound to
 * the stored owner.
 */
package app.editor;

import kotlin.jvm.functions.Function0;

public final class SupplierAdapter2 implements Function0 {
   public final ScreenshotListFragment owner;

   public SupplierAdapter2(final ScreenshotListFragment owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      return ScreenshotListFragment.getAdapterStatic(this.owner);
   }
}
