/*
 * Wraps one observable visible flag, false until setVisible is called; the setter returns this.
 */
package app.editor.settings;

import androidx.databinding.ObservableBoolean;

public class VisibilitySettings {

    public final ObservableBoolean visible = new ObservableBoolean();

    public VisibilitySettings setVisible(boolean enabled) {
        visible.set(enabled);
        return this;
    }
}
