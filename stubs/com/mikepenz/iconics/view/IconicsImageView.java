// Stand-in for com.mikepenz.iconics.view.IconicsImageView (mikepenz iconics-views, not served by the
// registry): an image view that shows an IconicsDrawable (served iconics-core). Without an image of its
// own it holds an empty IconicsDrawable, so callers can set the icon through getIcon().
package com.mikepenz.iconics.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mikepenz.iconics.IconicsDrawable;

public class IconicsImageView extends AppCompatImageView {
    public IconicsImageView(Context context) {
        this(context, null);
    }

    public IconicsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconicsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getDrawable() == null) {
            setImageDrawable(new IconicsDrawable(context));
        }
    }

    public IconicsDrawable getIcon() {
        return getDrawable() instanceof IconicsDrawable ? (IconicsDrawable) getDrawable() : null;
    }
}
