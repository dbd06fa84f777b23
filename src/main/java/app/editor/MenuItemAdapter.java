/*
 * Wraps ScreenshotListFragment.onCabItemClicked as a Kotlin function; invoke casts its argument to
 * MenuItem and passes it with the stored owner.
 */
package app.editor;

import android.view.MenuItem;

import kotlin.jvm.functions.Function1;

public final class MenuItemAdapter implements Function1 {
   public final ScreenshotListFragment owner;

   public MenuItemAdapter(ScreenshotListFragment owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object item) {
      return ScreenshotListFragment.onCabItemClicked(this.owner, (MenuItem) item);
   }
}
