package observers;

import photo.editor.ui.Lifecycle;

/**
 * A lifecycle participant that can also be asked to refresh.
 */
public interface RefreshObserver extends Lifecycle {
  void refresh();
}
