package model;

import java.util.Locale;

/**
 * Languages the settings screen offers. The name is the upper-cased code, so
 * app.util.LocaleUtils finds the entry with valueOf(code.toUpperCase()).
 */
public enum LanguageType {
    EN("English", "en", Locale.ENGLISH);

    private final String label;
    private final String code;
    private final Locale locale;

    LanguageType(String label, String code, Locale locale) {
        this.label = label;
        this.code = code;
        this.locale = locale;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public Locale getLocale() {
        return locale;
    }
}
