package pro.capture.screenshot.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

import com.bravolia.module.kernel.widget.preference.EditTextWithFilterPreference;

import app.widget2.FileNameInputFilter;
import app.widget2.PrefixNameInputFilter;

/**
 * The file name prefix preference. Its editor, and any prefix input set up through setupEditText,
 * takes no char a file name can't hold and no symbol (emoji).
 */
public class FilePrefixNameEditTextPreference extends EditTextPreference {

    public FilePrefixNameEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnBindEditTextListener(editText -> {
            setupEditText(editText);
            editText.setSelection(editText.getText().length());
        });
    }

    public static void setupEditText(EditText editText) {
        editText.setFilters(new InputFilter[]{new FileNameInputFilter(), new PrefixNameInputFilter()});
    }

    /** Drops the chars a file name can't hold; null keeps the input as typed. */
    public static CharSequence filterFileName(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return EditTextWithFilterPreference.filterFileName(source, start, end, dest, dstart, dend);
    }

    /** Drops an input holding a symbol (emoji); null keeps the input as typed. */
    public static CharSequence filterPrefixName(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return EditTextWithFilterPreference.filterSymbols(source, start, end, dest, dstart, dend);
    }
}
