/*
 * Holds app-wide constants: broadcast action names prefixed with the package name, a default name
 * chosen by DeviceFlags.isIMarkup(), default folder names, and lazily resolved preference keys for
 * image format and quality taken from string resources.
 */
package app.dialog;

import app.util.AppConfigUtils;
import app.util.StringUtils;

import com.melmevan.markup.annotable.R;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public class AppConstants {

    /**
     * Action names are built once, at class load, from AppConfigUtils.getPackageName().
     */
    public static final String deleteAction = AppConfigUtils.getPackageName() + ".delete";
    public static final String serviceChangeAction = AppConfigUtils.getPackageName() + ".serviceChange";
    public static final String receiveSavingAction = AppConfigUtils.getPackageName() + ".receive_saving_msg";
    /**
     * Like the actions, this is fixed at class load.
     */
    public static final String defaultName = DeviceFlags.isIMarkup() ? "iMarkup" : "Screenshot";
    /**
     * Arrays.asList returns a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> defaultFolders = Arrays.asList("Screenshot", "common", "common_1");

    /**
     * Each provider resolves its resource string on first value access through its supplier class
     * and caches it. getQualityKey and getFormatKey read the resource again on every call.
     */
    public static final Lazy<String> formatKeyProvider = LazyKt.lazy(new FormatKeySupplier());
    public static final Lazy<String> qualityKeyProvider = LazyKt.lazy(new QualityKeySupplier());

    public static String getQualityKey() {
        return StringUtils.getResString(R.string.key_setting_image_quality);
    }

    public static String getFormatKey() {
        return StringUtils.getResString(R.string.key_setting_image_format);
    }
}
