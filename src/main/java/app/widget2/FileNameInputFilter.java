/*
 * Input filter for text fields that hands every edit to
 * FilePrefixNameEditTextPreference.filterFileName, passing the source range and destination span
 * through unchanged and returning its result.
 */
package app.widget2;

import android.text.InputFilter;
import android.text.Spanned;

import pro.capture.screenshot.widget.FilePrefixNameEditTextPreference;

public final class FileNameInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        return FilePrefixNameEditTextPreference.filterFileName(source, start, end, dest, dstart, dend);
    }
}
