/*
 * Adds a showPreview flag, false at first, to the crop settings; only its own setter returns
 * CropPreviewSettings.
 */
package app.editor.settings;

import androidx.databinding.ObservableBoolean;

public class CropPreviewSettings extends CropSettings {
    public final ObservableBoolean showPreview = new ObservableBoolean();
    public CropPreviewSettings setShowPreview(boolean enabled) {
        showPreview.set(enabled);
        return this;
    }
}
