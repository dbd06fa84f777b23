/*
 * Input filter that hands every edit to FilePrefixNameEditTextPreference.filterPrefixName with the
 * source range and destination span unchanged, returning its result as the replacement.
 */
package app.widget2;

import android.text.InputFilter;
import android.text.Spanned;

import pro.capture.screenshot.widget.FilePrefixNameEditTextPreference;

public final class PrefixNameInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        return FilePrefixNameEditTextPreference.filterPrefixName(source, start, end, dest, dstart, dend);
    }
}
