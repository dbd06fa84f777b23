/*
 * Wraps a ScreenshotListFragment handler as a Kotlin one-argument function: invoke casts its
 * argument to ColorChangeEvent and passes it, with the stored owner, to onCabDestroyed.
 */
package app.editor;

import event.ColorChangeEvent;
import kotlin.jvm.functions.Function1;

public final class ColorChangeAdapter implements Function1 {
   public final ScreenshotListFragment owner;

   public ColorChangeAdapter(final ScreenshotListFragment owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object event) {
      return ScreenshotListFragment.onCabDestroyed(this.owner, (ColorChangeEvent) event);
   }
}
