/*
 * A plain preference that shows a free-form string in a value widget on the right of its row. The
 * text view is hidden whenever the string is null or empty.
 */
package com.bravolia.module.kernel.widget.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.melmevan.markup.annotable.R;

/**
 * 将显示区域显示在右侧的[Preference], 可以接受字符串值
 *
 */
public final class RightStringValuePreference extends Preference {

    /**
     * This field is read only during binding, so a new value appears on screen only after the row
     * is bound again.
     */
    public String value;

    public RightStringValuePreference(Context context,
                                      AttributeSet attrs) {
        super(context, attrs);
        this.setWidgetLayoutResource(R.layout.preference_widget_value);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.findViewById(R.id.value_text);
        TextView valueTextView = view instanceof TextView ? (TextView) view : null;
        if (valueTextView != null) {
            // A null value is turned into "" here, and the same null or empty case hides the view
            // on the next line.
            valueTextView.setText(this.value != null ? this.value : "");
            boolean visibility = !TextUtils.isEmpty(this.value);
            // 0 is View.VISIBLE and 8 is View.GONE, so an empty value takes up no space in the
            // row.
            valueTextView.setVisibility(visibility ? 0 : 8);
        }
    }

}
