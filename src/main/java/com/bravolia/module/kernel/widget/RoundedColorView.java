/*
 * Shows a solid color as its background with rounded corners, the radius held in pixels converted
 * from dp and 2 dp by default.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.View;

import app.util.DisplayUtils;

public class RoundedColorView extends View {

    public float cornerRadius;

    public RoundedColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRadius();
    }

    public final void initRadius() {
        cornerRadius = DisplayUtils.dpToPx(2f);
    }

    /**
     * The radius is read only when the drawable is built, so setRadius affects later calls to this
     * method, not the background already set.
     */
    public void setImageColor(int color) {
        PaintDrawable paintDrawable = new PaintDrawable(color);
        paintDrawable.setCornerRadius(cornerRadius);
        setBackground(paintDrawable);
    }

    public void setRadius(int radius) {
        cornerRadius = DisplayUtils.dpToPx(radius);
    }

}
