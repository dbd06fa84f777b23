/*
 * Holds observable outer and inner padding, both starting at zero, on top of the object and text
 * options from ObjectSettings; each setter stores its value and returns this.
 */
package app.editor.settings;

import androidx.databinding.ObservableInt;

public class FrameSettings extends ObjectSettings {

    public final ObservableInt outerPadding = new ObservableInt(0);

    public final ObservableInt innerPadding = new ObservableInt(0);

    public FrameSettings setOuterPadding(int size) {
        outerPadding.set(size);
        return this;
    }

    public FrameSettings setInnerPadding(int size) {
        innerPadding.set(size);
        return this;
    }
}
