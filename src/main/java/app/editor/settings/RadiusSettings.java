/*
 * Adds a single observable radius, 0 until set, to the object settings.
 */
package app.editor.settings;

import androidx.databinding.ObservableInt;

public class RadiusSettings extends ObjectSettings {

    public final ObservableInt radius = new ObservableInt();

    public RadiusSettings setRadius(int value) {
        radius.set(value);
        return this;
    }
}
