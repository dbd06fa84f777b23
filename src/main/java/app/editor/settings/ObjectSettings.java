/*
 * Adds hidden and locked flags, both false at first, to the text options; its setters return
 * ObjectSettings, so after a TextSettings setter in a chain they can no longer be called.
 */
package app.editor.settings;

import androidx.databinding.ObservableBoolean;

public class ObjectSettings extends TextSettings {
    public final ObservableBoolean hidden = new ObservableBoolean(false);
    public final ObservableBoolean locked = new ObservableBoolean(false);
    public ObjectSettings setHidden(boolean enabled) {
        hidden.set(enabled);
        return this;
    }

    public ObjectSettings setLocked(boolean enabled) {
        locked.set(enabled);
        return this;
    }
}
