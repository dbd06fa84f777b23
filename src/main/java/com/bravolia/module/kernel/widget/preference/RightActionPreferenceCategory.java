/*
 * A preference category whose header can show an action button on the right. The button's label
 * comes from the actionText attribute, read through the rightActionCategoryStyle default. Whenever
 * the row is bound, the label, visibility, enabled state and click listener are all applied from
 * the three public fields. Changes to those fields only show up after a rebind.
 */
package com.bravolia.module.kernel.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.melmevan.markup.annotable.R;

/**
 * 带右边按钮的[PreferenceCategory]
 *
 */
public final class RightActionPreferenceCategory extends PreferenceCategory {

    public String actionText;
    public View.OnClickListener actionClickListener;
    public boolean actionEnabled;

    public RightActionPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The attributes are resolved against the given default style and then recycled, because a
        // TypedArray must be released after use.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RightActionPreferenceCategory, defStyleAttr, defStyleRes);
        this.actionText = array.getString(R.styleable.RightActionPreferenceCategory_actionText);
        array.recycle();
    }

    public RightActionPreferenceCategory(Context context, AttributeSet attrs) {
        // With defStyleAttr set to 0, only the rightActionCategoryStyle resource supplies default
        // attribute values.
        this(context, attrs, 0, R.style.rightActionCategoryStyle);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.findViewById(R.id.action_button);
        Button actionButton = view instanceof Button ? (Button) view : null;
        if (actionButton != null) {
            actionButton.setText(this.actionText != null ? this.actionText : "");
            String text = this.actionText;
            boolean empty = (text == null) || text.length() == 0;
            // 8 is View.GONE and 0 is View.VISIBLE, so a null or empty label removes the button
            // from the layout.
            actionButton.setVisibility(empty ? 8 : 0);
            // A hidden button is never enabled. A visible one stays disabled unless actionEnabled
            // has been set, because that field defaults to false.
            actionButton.setEnabled(actionButton.getVisibility() == 0 && this.actionEnabled);
            actionButton.setOnClickListener(this.actionClickListener);
        }
    }

}
