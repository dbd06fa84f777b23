/*
 * The broadcast action names are built by adding fixed suffixes to the package prefix, and the
 * default image format is chosen once when the class loads.
 */
package app.core;

import app.util.AppConfigUtils;
import app.util.StringUtils;

import com.melmevan.markup.annotable.R;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * App-wide constants.
 *
 * Stores action strings, default values, and setting keys in one place.
 */
public class AppConstants {
    public final static String deleteAction = AppConfigUtils.getPackageName() + ".delete";
    public final static String serviceChangeAction = AppConfigUtils.getPackageName() + ".serviceChange";
    public final static String savingMessageAction = AppConfigUtils.getPackageName() + ".receive_saving_msg";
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
     * The resource lookup sits in a supplier passed to LazyKt.lazy instead of running in the
     * static initializer.
     */
    public static final Lazy<String> formatKey =
        LazyKt.lazy(() -> StringUtils.getResString(R.string.key_setting_image_format));

    public static final Lazy<String> qualityKey =
        LazyKt.lazy(() -> StringUtils.getResString(R.string.key_setting_image_quality));
}
