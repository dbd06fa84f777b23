/*
 * An EditTextPreference that places the cursor at the end of the existing text and filters input
 * as it is typed. When the dialog's EditText is bound, two InputFilters are installed in order.
 * The first drops characters that cannot appear in file names. The second rejects any insertion
 * that contains a symbol or a surrogate character.
 */
package com.bravolia.module.kernel.widget.preference;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

import kotlin.text.StringsKt;

public final class EditTextWithFilterPreference extends EditTextPreference implements EditTextPreference.OnBindEditTextListener {

    public static final Companion COMPANION = new Companion();
    public final InputFilter fileNameFilter = EditTextWithFilterPreference::filterFileName;
    public final InputFilter symbolFilter = EditTextWithFilterPreference::filterSymbols;

    public EditTextWithFilterPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The preference acts as its own bind listener, so the filters are attached every time the
        // dialog's EditText is created.
        setOnBindEditTextListener(this);
    }

    @Override
    public void onBindEditText(EditText editText) {
        EditText input = editText;
        if (this.getText() != null) {
            String text = this.getText();
            // Places the cursor after the current text instead of at the start.
            input.setSelection(text != null ? text.length() : 0);
        }

        // Android runs the filters in array order, so the symbol check sees text that has already
        // been stripped of forbidden file-name characters.
        input.setFilters(new InputFilter[]{this.fileNameFilter, this.symbolFilter});
    }

    /**
     * 允许除"|\\?*<\":>+[]/'"的字符串
     *
     * @return null: not replace src text
     */
    public static CharSequence filterFileName(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return filterFileNameChars(source, start, end, dest, dstart, dend);
    }

    /**
     * 不允许Symbol字符
     */
    public static CharSequence filterSymbols(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return filterSymbolChars(source, start, end, dest, dstart, dend);
    }


    public static final CharSequence filterSymbolChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Follows the InputFilter contract: returning null keeps the typed text, and returning ""
        // discards it.
        int index = start;

        while (true) {
            if (index < end) {
                int type = Character.getType(source.charAt(index));
                // Any surrogate half, meaning any character outside the Basic Multilingual Plane
                // such as most emoji, counts as a reject, as does an OTHER_SYMBOL character like
                // ©. For example, pasting "ab©" inserts nothing.
                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    ++index;
                    continue;
                }

                return "";
            }

            return null;
        }
    }

    public static final CharSequence filterFileNameChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Every char of the inserted range is checked; the forbidden ones are dropped. For example,
        // "a/b" becomes "ab", and a lone "/" becomes "".
        StringBuilder kept = null;
        for (int index = start; index < end; index++) {
            char c = source.charAt(index);
            if (StringsKt.indexOf((CharSequence) "|\\?*<\":>+[]/'", c, 0, false) > -1) {
                if (kept == null) {
                    // The builder is created lazily at the first forbidden character and seeded
                    // with the clean prefix. For example, in "ab/c" it becomes "ab" at the slash
                    // and then "abc".
                    kept = new StringBuilder(source.subSequence(start, index));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null is returned when no forbidden character was found, so the source is kept unchanged.
        return kept;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
