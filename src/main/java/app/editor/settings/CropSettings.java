/*
 * Keeps crop-screen switches, shake sensitivity, crop ratio and display labels as observable
 * fields for data binding. Plain setters store one value and return this. The label setters take a
 * Resources and resolve text from it: a ScreenOrientation maps to a string id, a sensitivity value
 * maps to an index into a string array, and a scroll-mode text is cut at its first parenthesis.
 */
package app.editor.settings;

import android.content.res.Resources;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.melmevan.markup.annotable.R;

import capture.ScreenOrientation;
import kotlin.text.StringsKt;
import motion.shake.Sensitivity;
import app.util.DisplayUtils;

public class CropSettings {
    public final ObservableBoolean fitToScreen = new ObservableBoolean();
    public final ObservableBoolean showGuide = new ObservableBoolean();
    public final ObservableBoolean showHandles = new ObservableBoolean();
    public final ObservableBoolean snapToGrid = new ObservableBoolean();
    public final ObservableBoolean lockAspect = new ObservableBoolean();
    public final ObservableBoolean rotatable = new ObservableBoolean();
    public final ObservableBoolean autoCenter = new ObservableBoolean();
    public final ObservableInt shakeSensitivity = new ObservableInt();
    public final ObservableInt cropRatio = new ObservableInt();
    public final ObservableField<String> excludeLabel = new ObservableField<>();
    public final ObservableField<String> sensitivityLabel = new ObservableField<>();
    public final ObservableField<String> scrollLabel = new ObservableField<>();
    public final ObservableField<String> saveLabel = new ObservableField<>();
    public final ObservableField<String> cancelLabel = new ObservableField<>();

    /**
     * Builds labels for the ScreenOrientation constants in declaration order, taking the first
     * four when a navigation bar is present and the first two otherwise, so the result follows the
     * enum order and the enum must hold at least four constants.
     */
    public String[] getExcludeLabels(Resources res) {
        int count = DisplayUtils.hasNavigationBar() ? 4 : 2;
        String[] labels = new String[count];
        ScreenOrientation[] orientations = ScreenOrientation.values();
        for (int i = 0; i < count; i++) {
            labels[i] = res.getString(getExcludeStringId(orientations[i]));
        }
        return labels;
    }

    /**
     * Maps the three exclude cases to their own strings and every other constant to the
     * full-screen string; a null argument makes the switch throw NullPointerException.
     */
    public final int getExcludeStringId(ScreenOrientation type) {
        switch (type) {
            case EXCLUDE_STATUS_BAR:
                return R.string.crop_exclude_status_bar;
            case EXCLUDE_NAV_BAR:
                return R.string.crop_exclude_nav_bar;
            case EXCLUDE_STATUS_NAV_BAR:
                return R.string.crop_exclude_status_nav_bar;
            default:
                return R.string.crop_full_screen;
        }
    }

    /**
     * Returns 0 when the stored value equals HARD's, 1 when it equals MEDIUM's and 2 for anything
     * else, so an unrecognised value lands on the last label.
     */
    public int getSensitivityIndex() {
        int value = shakeSensitivity.get();
        if (value == Sensitivity.HARD.getThreshold()) return 0;
        else if (value == Sensitivity.MEDIUM.getThreshold()) return 1;
        else return 2;
    }

    // The label keeps only the text before an ASCII or full-width opening parenthesis.
    public CropSettings setScrollLabel(Resources res, int scrollSpeed) {
        // Speed 1 picks the half-auto text, 2 the full-auto text and any other value the manual
        // text. When the text has no parenthesis, split returns the whole string as its only
        // element, so get(0) always has a value.
        if (scrollSpeed == 1) {
            scrollLabel.set(StringsKt.split(res.getString(R.string.scroll_half_auto), new String[]{"(", "（"}, true, 0).get(0));
        } else if (scrollSpeed == 2) {
            scrollLabel.set(StringsKt.split(res.getString(R.string.scroll_full_auto), new String[]{"(", "（"}, true, 0).get(0));
        } else {
            scrollLabel.set(StringsKt.split(res.getString(R.string.scroll_manual), new String[]{"(", "（"}, true, 0).get(0));
        }
        return this;
    }

    public CropSettings setAutoCenter(boolean enabled) {
        autoCenter.set(enabled);
        return this;
    }

    public CropSettings setExcludeLabel(Resources res, int excludeType) {
        // Converts the int through ScreenOrientation.fromValue, then reuses the string mapping of
        // getExcludeStringId.
        excludeLabel.set(res.getString(getExcludeStringId(ScreenOrientation.fromValue(excludeType))));
        return this;
    }

    public CropSettings setSaveLabel(String text) {
        saveLabel.set(text);
        return this;
    }

    public CropSettings setCancelLabel(String text) {
        cancelLabel.set(text);
        return this;
    }

    public CropSettings setCropRatio(int ratio) {
        cropRatio.set(ratio);
        return this;
    }

    public CropSettings setFitToScreen(boolean enabled) {
        fitToScreen.set(enabled);
        return this;
    }

    public CropSettings setShakeSensitivity(Resources res, int valuePx) {
        // The value must be stored before the label is chosen, because getSensitivityIndex reads
        // this field; the index selects from the shake sensitivity string array, which therefore
        // needs at least three entries.
        shakeSensitivity.set(valuePx);
        sensitivityLabel.set(res.getStringArray(R.array.shake_sensitivity_arr)[getSensitivityIndex()]);
        return this;
    }

    public CropSettings setRotatable(boolean enabled) {
        rotatable.set(enabled);
        return this;
    }

    public CropSettings setSnapToGrid(boolean enabled) {
        snapToGrid.set(enabled);
        return this;
    }

    public CropSettings setLockAspect(boolean enabled) {
        lockAspect.set(enabled);
        return this;
    }

    public CropSettings setShowGuide(boolean enabled) {
        showGuide.set(enabled);
        return this;
    }

    public CropSettings setShowHandles(boolean enabled) {
        showHandles.set(enabled);
        return this;
    }
}
