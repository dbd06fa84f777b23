package app.capture2;

import androidx.databinding.ObservableBoolean;

/**
 * Tool config with a shape id and an observable fill flag.
 */
public class ShapeConfig extends ToolConfig {
    public int shape;
    public ObservableBoolean fillState;

    public ShapeConfig(int type, int shape, boolean fill) {
        super(type);
        this.shape = shape;
        this.fillState = new ObservableBoolean(fill);
    }
}
