/*
 * Resolves a language name to a Locale and writes it into a context's resource configuration,
 * falling back to the system locale when the name cannot be resolved.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import model.LanguageType;

import java.util.Locale;

/**
 * 语言工具类
 */
public class LocaleUtils {

    public static void applyLocale(Context context, String language) {
        // parseLocale substitutes the system locale for empty or unknown names, so the check below
        // guards only against a null from that fallback.
        Locale locale = parseLocale(language);
        if (locale != null) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            // Setting the layout direction from the locale lets right-to-left languages mirror the
            // layout.
            if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                configuration.setLayoutDirection(locale);
            }
            if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.N)) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            // The change applies to this context's Resources object only, so text already inflated
            // keeps its old strings until it is reloaded.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * 解析语言字符串并返回对应的Locale对象
     */
    public static Locale parseLocale(String languageString) {
        Locale locale = null;
        if (!TextUtils.isEmpty(languageString)) {
            try {
                // The upper-cased name must match a LanguageType constant exactly; for example,
                // "en" looks up EN. An unknown name throws, and the exception is logged.
                locale = LanguageType.valueOf(languageString.toUpperCase()).getLocale();
            } catch (Exception e) {
                Log.errorWithStack("LanguageUtil", e, "getLanguageType failed");
            }
        }
        // Falls back to the system configuration's locale for an empty name, a failed lookup, or a
        // constant whose getLocale returns null.
        return locale == null ? Resources.getSystem().getConfiguration().locale : locale;
    }
}
