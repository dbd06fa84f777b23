package app.util;

import android.text.TextUtils;

import java.util.Map;

import app.adcore.AdSettings;
import lookup.ServiceLocator;

/**
 * Remote config reader. No remote config service is reachable here, so every key reads the
 * default that the bound AdSettings supplies; a key without one reads the caller's default.
 */
public final class ConfigUtils {
    private static Map<String, String> values;

    private static synchronized Map<String, String> getValues() {
        if (values == null) {
            values = ServiceLocator.get(AdSettings.class).getDefaultConfigs();
        }
        return values;
    }

    public static String getString(String key) {
        String value = getValues().get(key);
        return value != null ? value : "";
    }

    /**
     * The value is a comma-separated list.
     */
    public static String[] getStringArray(String key, String[] defaultValue) {
        String value = getValues().get(key);
        return TextUtils.isEmpty(value) ? defaultValue : value.split(",");
    }

    public static long getLong(String key) {
        return getLongOrDefault(key, 0L);
    }

    public static long getLongOrDefault(String key, long defaultValue) {
        String value = getValues().get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        String value = getValues().get(key);
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * Fetching remote values would come first; with only the defaults there is nothing to fetch,
     * so afterCheck runs at once.
     */
    public static void runAfterCheck(boolean force, boolean activate, Runnable afterCheck) {
        if (afterCheck != null) {
            afterCheck.run();
        }
    }
}
