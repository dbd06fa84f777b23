/*
 * Icon image view whose checked state tints its icon with one of two colours and adds
 * state_checked to the drawable state; in square mode it measures itself as a square. The
 * constructor reads the colours, drawable, rotation, square flag and initial state from styled
 * attributes. When a rotation is given, it wraps the icon in a rotating wrapper. setChecked later
 * unwraps that wrapper to recolour the inner icon, and toggle goes through setChecked.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import app.util.DisplayUtils;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import app.main.AttrIds;

import app.widget2.RotatedDrawableWrapper;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt;

/**
 * CheckedIconImageView
 * 可选中的图标 ImageView, 正方形模式下图标的宽度跟高度将一样
 */

public class CheckedIconImageView extends IconicsImageView implements Checkable {

    /**
     * Merged into the drawable state while checked, so state-list drawables pick their checked
     * item.
     */
    public static final int[] CHECKED_STATE = new int[]{
            android.R.attr.state_checked
    };
    public final int checkedColor;
    public final int uncheckedColor;
    public boolean checked;
    public boolean squareMode;

    public CheckedIconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.attrIds39,
                defStyleAttr, 0);

        // Indexes into AttrIds.attrIds39: 0 checked by default, 1 drawable, 2 colour
        // list, 3 rotation, 4 square mode. The list's default colour is used when unchecked and
        // its state_checked colour when checked. The 0 fallback applies only when no entry
        // matches.
        ColorStateList colorStateList = typedArray.getColorStateList(2);
        if (colorStateList != null) {
            uncheckedColor = colorStateList.getDefaultColor();
            checkedColor = colorStateList.getColorForState(new int[]{android.R.attr.state_checked}, 0);
        } else {
            // Without a colour list, white is used when unchecked and the checkedAccent colour
            // when checked.
            uncheckedColor = ContextCompat.getColor(context, R.color.color_white);
            checkedColor = ContextCompat.getColor(context, R.color.checkedAccent);
        }

        squareMode = typedArray.getBoolean(4, false);
        int iconRotate = typedArray.getInteger(3, 0);
        Drawable drawable = typedArray.getDrawable(1);
        if (drawable != null) {
            setImageDrawable(drawable);
        }

        // Taken before any rotation wrapping, so the colouring below reaches the icon itself
        // rather than the wrapper.
        Drawable rawIconDrawable = getDrawable();

        if (iconRotate != 0) {
            setImageDrawable(new RotatedDrawableWrapper(rawIconDrawable, iconRotate));
        }

        boolean checkedByDefault = typedArray.getBoolean(0, false);
        checked = checkedByDefault;

        // An icon drawable is recoloured directly. Other drawables are tinted, except state lists,
        // which already follow state_checked through the drawable state.
        if (rawIconDrawable instanceof IconicsDrawable) {
            IconicsDrawableExtensionsKt.setColor((IconicsDrawable) rawIconDrawable, IconicsColor.colorInt(this.checked ? checkedColor : uncheckedColor));
        } else if (rawIconDrawable != null && !(rawIconDrawable instanceof StateListDrawable)) {
            DrawableCompat.setTint(rawIconDrawable, checkedByDefault ? checkedColor : uncheckedColor);
        }

        // Rebuilds the drawable state so the initial checked state reaches the drawables.
        refreshDrawableState();
        // recycle must come after the last read; the typed array cannot be read once recycled.
        typedArray.recycle();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the merged checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Outside square mode the normal measurement is used.
        if (!squareMode) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Obtain screen layout requested
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        // Get android pre-defined layout parameters(each one pre-define MODE, PX unit)
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // If we have specified sizes for both dimensions, use them
        if (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Check if any dimension is unlimited
        if (wMode == MeasureSpec.UNSPECIFIED && hMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The square side is the smallest bounded dimension: width 300 AT_MOST with height 200
        // EXACTLY gives 200, and a bounded width with an UNSPECIFIED height gives the width.
        int dimension = -1;
        if (wMode == MeasureSpec.AT_MOST || wMode == MeasureSpec.EXACTLY)
            dimension = wSize;
        if (hMode == MeasureSpec.AT_MOST || hMode == MeasureSpec.EXACTLY)
            dimension = dimension > -1 ? Math.min(hSize, dimension) : hSize;
        // Both sides are forced to exactly that size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY));
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged state returns early, so repeated calls do not recolour.
        if (this.checked != checked) {
            this.checked = checked;

            Drawable image = getDrawable();
            // The rotation wrapper is unwrapped to reach the icon that gets recoloured.
            if (image instanceof RotatedDrawableWrapper) {
                image = ((RotatedDrawableWrapper) image).getDrawable();
            }

            if (image instanceof IconicsDrawable) {
                IconicsDrawableExtensionsKt.setColor((IconicsDrawable) image, IconicsColor.colorInt(this.checked ? checkedColor : uncheckedColor));
            } else if (image != null && !(image instanceof StateListDrawable)) {
                DrawableCompat.setTint(image, checked ? checkedColor : uncheckedColor);
            }

            refreshDrawableState();
        }
    }

    public void setMinHeight(int minHeight) {
        // Takes dp and converts it to pixels before passing it on.
        super.setMinimumHeight(DisplayUtils.dpToPx(minHeight));
    }

    public void setMinWidth(int minWidth) {
        super.setMinimumWidth(DisplayUtils.dpToPx(minWidth));
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
