package app.editor;

import android.view.MenuItem;

import functions.Consumer;

/**
 * Casts the item to MenuItem and forwards it to ScreenshotListFragment.onCabItemClicked.
 */
public final class MenuItemAdapter implements Consumer {
   public final ScreenshotListFragment owner;

   public MenuItemAdapter(ScreenshotListFragment owner) {
      this.owner = owner;
   }

   @Override
   public final Object apply(Object item) {
      return ScreenshotListFragment.onCabItemClicked(this.owner, (MenuItem) item);
   }
}
