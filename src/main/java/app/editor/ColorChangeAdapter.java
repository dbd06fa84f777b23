package app.editor;

import event.ColorChangeEvent;
import functions.Consumer;

/**
 * Casts the event to ColorChangeEvent and forwards it to ScreenshotListFragment.onCabDestroyed.
 */
public final class ColorChangeAdapter implements Consumer {
   public final ScreenshotListFragment owner;

   public ColorChangeAdapter(final ScreenshotListFragment owner) {
      this.owner = owner;
   }

   @Override
   public final Object apply(Object event) {
      return ScreenshotListFragment.onCabDestroyed(this.owner, (ColorChangeEvent) event);
   }
}
