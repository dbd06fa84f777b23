/*
 * Holds brush width, smoothing and opacity as observable fields with chaining setters.
 */
package app.editor.settings;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

public class BrushSettings {

    public final ObservableInt brushWidth = new ObservableInt();

    public final ObservableBoolean smooth = new ObservableBoolean();

    /**
     * Opacity alone starts at 1 rather than 0; setOpacity stores any int without a range check.
     */
    public final ObservableInt opacity = new ObservableInt(1);

    public BrushSettings setOpacity(int value) {
        opacity.set(value);
        return this;
    }

    public BrushSettings setBrushWidth(int width) {
        brushWidth.set(width);
        return this;
    }

    public BrushSettings setSmooth(boolean enabled) {
        smooth.set(enabled);
        return this;
    }
}
