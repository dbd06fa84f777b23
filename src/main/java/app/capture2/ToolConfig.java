/*
 * Base entry for an editing tool. It holds a type id, an enabled flag and two observable states:
 * primaryState starts false and secondaryState starts true. setEnabled returns this so calls can
 * be chained.
 */
package app.capture2;

import androidx.databinding.ObservableBoolean;

public class ToolConfig {
    public int type;
    public boolean enabled = true;
    public ObservableBoolean primaryState = new ObservableBoolean();
    public ObservableBoolean secondaryState = new ObservableBoolean(true);

    public ToolConfig(int type) {
        this.type = type;
    }

    public ToolConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
