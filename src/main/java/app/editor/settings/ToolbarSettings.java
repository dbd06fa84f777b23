/*
 * Holds toolbar colours and switches as observable fields for data binding.
 */
package app.editor.settings;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import app.core.ConfigUtil;

public class ToolbarSettings {

    public ObservableInt primaryColor = new ObservableInt();

    public ObservableInt secondaryColor = new ObservableInt();

    public ObservableInt accentColor = new ObservableInt();

    public ObservableBoolean autoSave = new ObservableBoolean();

    public ObservableBoolean showGrid = new ObservableBoolean();

    /**
     * Reads each starting value from ConfigUtil only once, here: secondaryColor takes the float
     * alpha, accentColor the float size and showGrid the float-bar lock. The setters only change
     * the fields and never write back to ConfigUtil.
     */
    public ToolbarSettings(){
        secondaryColor.set(ConfigUtil.getFloatAlpha());
        primaryColor.set(ConfigUtil.getFloatColor());
        accentColor.set(ConfigUtil.getFloatSize());
        autoSave.set(ConfigUtil.isFloatingButtonAutoHide());
        showGrid.set(ConfigUtil.isFloatBarLocked());
    }

    public ToolbarSettings setAutoSave(boolean enabled) {
        autoSave.set(enabled);
        return this;
    }

    public ToolbarSettings setShowGrid(boolean enabled) {
        showGrid.set(enabled);
        return this;
    }
}
