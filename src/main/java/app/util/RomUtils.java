/*
 * Detects the vendor ROM from the lowercased Build.MANUFACTURER, Build.DISPLAY and vendor system
 * properties read by reflection; getRomName and getRomVersion test vendors in a fixed order and
 * fall back to Build values when none matches.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Tells which vendor ROM the device runs, from Build and the ROM's system properties.
 */
public class RomUtils {

    public static boolean isMiui() {
        // MIUI is detected by its version property, not by the manufacturer, so a Xiaomi device
        // without that property counts as Xiaomi but not as MIUI.
        return !TextUtils.isEmpty(getMiuiVersion());
    }

    public static String getMiuiVersion() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    public static boolean isXiaomi() {
        return isManufacturer("xiaomi", "redmi");
    }

    public static boolean isHuawei() {
        return isManufacturer("huawei", "honor");
    }

    public static boolean isMeizu() {
        return isManufacturer("meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.US).contains("flyme"));
    }

    public static boolean isOppo() {
        return isManufacturer("oppo", "realme");
    }

    public static boolean isVivo() {
        return isManufacturer("vivo");
    }

    public static boolean is360() {
        return isManufacturer("360", "qiku");
    }

    public static boolean isSamsung() {
        return isManufacturer("samsung");
    }

    /**
     * A ROM none of the checks above knows.
     */
    public static boolean isUnsupportedRom() {
        return !isMiui() && !isXiaomi() && !isHuawei() && !isMeizu() && !isOppo() && !isVivo() && !is360() && !isSamsung();
    }

    public static String getRomName() {
        // Order matters where checks overlap: a Xiaomi device without the MIUI property matches
        // none of these branches, since isXiaomi is not tested here, and falls through to
        // Build.MANUFACTURER.
        if (isMiui()) {
            return "MIUI";
        } else if (isHuawei()) {
            return "EMUI";
        } else if (isMeizu()) {
            return "Flyme";
        } else if (isOppo()) {
            return "ColorOS";
        } else if (isVivo()) {
            return "FuntouchOS";
        } else if (is360()) {
            return "360OS";
        } else if (isSamsung()) {
            return "OneUI";
        }
        return Build.MANUFACTURER;
    }

    public static String getRomVersion() {
        String version = null;
        if (isMiui()) {
            version = getMiuiVersion();
        } else if (isHuawei()) {
            version = getSystemProperty("ro.build.version.emui");
        } else if (isOppo()) {
            version = getSystemProperty("ro.build.version.opporom");
        } else if (isVivo()) {
            version = getSystemProperty("ro.vivo.os.version");
        }
        // A vendor without a branch above, or a property that reads empty, yields Build.DISPLAY
        // instead.
        return TextUtils.isEmpty(version) ? Build.DISPLAY : version;
    }

    /**
     * The ROM's name in lower case, as a tag for links.
     */
    public static String getRom() {
        String name = getRomName();
        // Only the fallback Build.MANUFACTURER can be null here, and that case becomes an empty
        // string.
        return name != null ? name.toLowerCase(Locale.US) : "";
    }

    private static boolean isManufacturer(String... names) {
        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase(Locale.US) : "";
        for (String name : names) {
            // This is a substring match on the lowercased manufacturer, so "HONOR" becomes "honor"
            // and counts as Huawei.
            if (manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a system property through android.os.SystemProperties; empty when it can't be read.
     */
    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure, including a missing class or method, reads as empty, which callers treat as
            // absent.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value != null ? value : "";
        } catch (Exception e) {
            return "";
        }
    }
}
