package model;

import android.app.Activity;

import java.util.Set;

import app.image.GlideImageLoader;
import app.picker.EditorType;
import imageengine.PickerImageEngine;

/**
 * The options of the running pick, shared by the builder, the picker screen and its grid.
 */
public final class PickerConfig {

    /** Set by a builder that asks the picker to drop an earlier selection. */
    public static boolean resetRequested;

    public static final PickerConfig INSTANCE = new PickerConfig();

    public Set<EditorType> editorTypes = EditorType.imageTypes();
    public boolean singleSelect;
    public int pageIndex = -1;
    public Class<? extends Activity> targetClass;
    public boolean forResult;
    public boolean countable;
    public PickerImageEngine imageEngine = new GlideImageLoader();
    public int spanCount = 3;
    public int maxSelectable = 1;
    public int minSelectable = 1;
    public int orientation = -1;
    public float thumbnailScale = 0.5f;

    public static PickerConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The shared config with every option back at its default, so one pick's limits never carry
     * into the next.
     */
    public static PickerConfig getCleanInstance() {
        PickerConfig config = INSTANCE;
        config.editorTypes = EditorType.imageTypes();
        config.singleSelect = false;
        config.pageIndex = -1;
        config.targetClass = null;
        config.forResult = false;
        config.countable = false;
        config.imageEngine = new GlideImageLoader();
        config.spanCount = 3;
        config.maxSelectable = 1;
        config.minSelectable = 1;
        config.orientation = -1;
        config.thumbnailScale = 0.5f;
        return config;
    }

    /**
     * One item is picked with a single tap: no check boxes.
     */
    public boolean singleSelectionMode() {
        return !countable && maxSelectable == 1;
    }
}
