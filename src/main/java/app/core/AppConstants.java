/*
 * The broadcast action names are built by adding fixed suffixes to the package prefix, and the
 * default image format is chosen once when the class loads.
 */
package app.core;

import a7.AppInfo;
import a7.StringResources;

import com.melmevan.markup.annotable.R;

import java.util.Arrays;
import java.util.List;

import ni.LazyValue;
import ni.LazyValues;

/**
 * App-wide constants.
 *
 * Stores action strings, default values, and setting keys in one place.
 */
public class AppConstants {
    public final static String deleteAction = AppInfo.getPackagePrefix() + ".delete";
    public final static String serviceChangeAction = AppInfo.getPackagePrefix() + ".serviceChange";
    public final static String savingMessageAction = AppInfo.getPackagePrefix() + ".receive_saving_msg";
    /**
     * Computed at class initialization, so a later change in isFeatureAvailable does not change
     * this value.
     */
    public static final String defaultFormat = AppMiscUtil.isFeatureAvailable() ? "iMarkup" : "Screenshot";

    /**
     * Arrays.asList gives a fixed-size list: elements can be replaced but not added or removed.
     */
    public static final List<String> defaultFolders = Arrays.asList("Screenshot", "common", "common_1");

    /**
     * The resource lookup sits in a supplier passed to LazyValues.of instead of running in the
     * static initializer.
     */
    public static final LazyValue<String> formatKey =
        LazyValues.of(() -> StringResources.getString(R.string.key_setting_image_format));

    public static final LazyValue<String> qualityKey =
        LazyValues.of(() -> StringResources.getString(R.string.key_setting_image_quality));
}
