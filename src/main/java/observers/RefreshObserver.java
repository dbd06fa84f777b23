/*
 * Lifecycle-aware tool listener that can be told to refresh.
 */
package observers;

import photo.editor.ui.Lifecycle;

import callback.ToolListener;

public interface RefreshObserver extends Lifecycle, ToolListener {
  void refresh();
}
