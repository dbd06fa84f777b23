/*
 * A ListPreference that shows its selected entry's label in a value widget on the right of the
 * row, filled in each time the row is bound.
 */
package com.bravolia.module.kernel.widget.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.melmevan.markup.annotable.R;

/**
 * 将显示区域显示在右侧的[ListPreference]
 *
 */
public final class RightEntryValueListPreference extends ListPreference {
    public RightEntryValueListPreference(Context context,
                                         AttributeSet attrs) {
        super(context, attrs);
        // The widget layout must contain a TextView with the id value_text, otherwise binding
        // shows nothing.
        this.setWidgetLayoutResource(R.layout.preference_widget_value);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.findViewById(R.id.value_text);
        TextView valueTextView = view instanceof TextView ? (TextView) view : null;
        if (valueTextView != null) {
            // getEntry returns the human-readable label for the current value, not the stored
            // value itself. It is null when the value matches no entry, which leaves the text
            // empty.
            valueTextView.setText(this.getEntry());
        }

    }
}
