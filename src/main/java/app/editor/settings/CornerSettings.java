/*
 * Adds one observable radius per corner to the object settings, each with a setter that stores the
 * value as given and returns this.
 */
package app.editor.settings;

import androidx.databinding.ObservableInt;

public class CornerSettings extends ObjectSettings {
    public final ObservableInt radiusTopLeft = new ObservableInt(0);
    public final ObservableInt radiusTopRight = new ObservableInt(0);
    /**
     * Bottom-left starts at 2 while the other three corners start at 0, so a fresh instance has
     * unequal corners.
     */
    public final ObservableInt radiusBottomLeft = new ObservableInt(2);
    public final ObservableInt radiusBottomRight = new ObservableInt(0);

    public CornerSettings setRadiusBottomRight(int radius) {
        radiusBottomRight.set(radius);
        return this;
    }

    public CornerSettings setRadiusBottomLeft(int radius) {
        radiusBottomLeft.set(radius);
        return this;
    }

    public CornerSettings setRadiusTopLeft(int radius) {
        radiusTopLeft.set(radius);
        return this;
    }

    public CornerSettings setRadiusTopRight(int radius) {
        radiusTopRight.set(radius);
        return this;
    }
}
