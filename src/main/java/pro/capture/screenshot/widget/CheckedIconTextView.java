/*
 * Checkable text view that changes colour with its checked state. setChecked recolours each
 * compound drawable: it unwraps rotation wrappers, recolours icon drawables directly and tints the
 * others, then sets the text colour and refreshes the drawable state. Colours come from a colour
 * list at styled attribute index 2, using its default for unchecked and its state_checked colour
 * for checked, with white and the checkedAccent colour as fallbacks. The constructor applies
 * neither colour, and checked starts false, so the layout's own look holds until the state first
 * turns true.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.melmevan.markup.annotable.R;

import app.widget2.RotatedDrawableWrapper;

import app.main.AttrIds;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt;

/**
 * CheckedIconTextView
 * 仅改变TextView的颜色和Drawable的颜色(如果是图标Drawable, 那么会改变图标本身的颜色)
 */

public class CheckedIconTextView extends IconTextView implements Checkable {

    public final int checkedColor;
    public final int uncheckedColor;
    public boolean checked;

    public CheckedIconTextView(Context context, AttributeSet attrs) {
        // Without an explicit style, the theme's checkedTextViewStyle attribute supplies the
        // defaults.
        this(context, attrs, R.attr.checkedTextViewStyle);
    }

    public CheckedIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.CHECKED_ICON_TEXT_VIEW,
                defStyleAttr, 0);

        ColorStateList colorStateList = typedArray.getColorStateList(2);
        if (colorStateList != null) {
            this.uncheckedColor = colorStateList.getDefaultColor();
            // 0 is returned only when no colour entry matches the checked state.
            this.checkedColor = colorStateList.getColorForState(new int[]{android.R.attr.state_checked}, 0);
        } else {
            this.uncheckedColor = ContextCompat.getColor(context, R.color.color_white);
            this.checkedColor = ContextCompat.getColor(context, R.color.checkedAccent);
        }

        typedArray.recycle();
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;

            // Covers the left, top, right and bottom drawables; empty slots are null and skipped.
            for (Drawable drawable : getCompoundDrawables()) {
                if (drawable instanceof RotatedDrawableWrapper) {
                    drawable = ((RotatedDrawableWrapper) drawable).getDrawable();
                }

                if (drawable instanceof IconicsDrawable) {
                    IconicsDrawableExtensionsKt.setColor((IconicsDrawable) drawable, IconicsColor.colorInt(checked ? checkedColor : uncheckedColor));
                } else if (drawable != null) {
                    DrawableCompat.setTint(drawable, checked ? checkedColor : uncheckedColor);
                }
            }

            setTextColor(checked ? checkedColor : uncheckedColor);
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }
}
