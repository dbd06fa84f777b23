// Stand-in for com.mikepenz.iconics.view.IconicsTextView (mikepenz iconics-views, not served by the
// registry): a text view whose "{gmd_name}" parts are drawn as icons by the served iconics-core.
package com.mikepenz.iconics.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mikepenz.iconics.Iconics;

public class IconicsTextView extends AppCompatTextView {
    public IconicsTextView(Context context) {
        this(context, null);
    }

    public IconicsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconicsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && text.length() > 0 && !isInEditMode()) {
            text = Iconics.style(new SpannableString(text));
        }
        super.setText(text, type);
    }
}
