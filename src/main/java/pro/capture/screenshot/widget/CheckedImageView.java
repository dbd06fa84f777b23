/*
 * Checkable image view whose checked state only changes the image tint: setChecked applies a
 * single-colour tint list of the checked or unchecked colour. The colours come from a colour list
 * at styled attribute index 0, falling back to white and the checkedAccent colour.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.melmevan.markup.annotable.R;

import app.main.AttrIds;

import androidx.core.widget.ImageViewCompat;

import androidx.core.content.ContextCompat;

/**
 * CheckedImageView
 * 可选中的 ImageView, 选中状态通过着色改变图片颜色
 */
public class CheckedImageView extends AppCompatImageView implements Checkable {

    public final int checkedColor;
    public final int uncheckedColor;
    public boolean checked;

    public CheckedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.CHECKED_IMAGE_VIEW,
                defStyleAttr, 0);

        ColorStateList colorStateList = typedArray.getColorStateList(0);
        if (colorStateList != null) {
            this.uncheckedColor = colorStateList.getDefaultColor();
            this.checkedColor = colorStateList.getColorForState(new int[]{android.R.attr.state_checked}, 0);
        } else {
            this.uncheckedColor = ContextCompat.getColor(context, R.color.color_white);
            this.checkedColor = ContextCompat.getColor(context, R.color.checkedAccent);
        }

        typedArray.recycle();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            // No tint is applied until the state first changes, and an initial setChecked(false)
            // does nothing because checked starts false.
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(this.checked ? checkedColor : uncheckedColor));
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.isChecked());
    }
}
