/*
 * Wraps a horizontal color list with a picker button and a reset button, configured from XML
 * attributes. The constructor inflates the binding into itself, then reads attributes to size the
 * button icons, load the color array, set item spacing and set button visibility. Tapping the
 * picker button opens a ColorPickDialog seeded with the stored alpha and the list's selected RGB.
 * The dialog reports back through onColorSelected, which passes the color to the list's picked
 * listener. Selection, items and listeners all live in the embedded list view, so one listener
 * receives both list taps and dialog picks.
 */
package com.bravolia.module.kernel.widget.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import pro.capture.screenshot.databinding.SegmentHorColorPickerBinding;

import com.melmevan.markup.annotable.R;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.utils.IconicsDrawableExtensionsKt;

import java.util.List;

import androidx.databinding.DataBindingUtil;

public class ColorPickLayout extends ConstraintLayout implements
        View.OnClickListener,
        ColorPickDialog.ColorPickDialogListener {

    /**
     * Taken from the hosting activity in the constructor; used both to look up an existing dialog
     * by tag and to show a new one.
     */
    public final FragmentManager fragmentManager;
    public final SegmentHorColorPickerBinding binding;
    /**
     * Passed to the dialog builder; it is true by default from XML, but stays false when the view
     * is built without attributes.
     */
    public boolean alphaEnabled;
    /**
     * Alpha byte combined with the list's RGB to seed the dialog; it stays 0 until
     * setSelectedAlpha is called.
     */
    public int selectedAlpha;

    public ColorPickLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a FragmentActivity; any other context fails this cast with
        // ClassCastException.
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        final int dimenPickerButton;
        final int dimenSpaceTop;
        final int dimenSpaceLeft;

        // Attaches the inflated layout to this view; the listeners and attribute handling below
        // all reach into its children, so this must come first.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.segment_hor_color_picker, this, true);

        binding.pickerButton.setOnClickListener(this);
        binding.resetButton.setOnClickListener(this);

        // With no attributes, spacing stays at the list's defaults and both buttons keep their
        // inflated visibility.
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ColorPickLayout, defStyleAttr, 0);

            boolean resetVisible = t.getBoolean(R.styleable.ColorPickLayout_showReset, false);
            boolean pickerVisible = t.getBoolean(R.styleable.ColorPickLayout_showPicker, true);

            alphaEnabled = t.getBoolean(R.styleable.ColorPickLayout_showAlpha, true);

            int colorRes = t.getResourceId(R.styleable.ColorPickLayout_colorArray, 0);

            dimenSpaceTop = t.getDimensionPixelSize(R.styleable.ColorPickLayout_spaceTop, 0);
            dimenSpaceLeft = t.getDimensionPixelSize(R.styleable.ColorPickLayout_spaceLeft, 0);
            // A default of -1 marks the size as unset, so icons are resized only for a positive
            // size.
            dimenPickerButton = t.getDimensionPixelSize(R.styleable.ColorPickLayout_buttonSize, -1);

            if (dimenPickerButton > 0) {
                // 设置按钮图标大小
                IconicsDrawableExtensionsKt.setSize(binding.resetButton.getIcon(),
                        IconicsSize.px(dimenPickerButton));
            }

            if (dimenPickerButton > 0) {
                // 设置按钮图标大小
                IconicsDrawableExtensionsKt.setSize(binding.pickerButton.getIcon(),
                        IconicsSize.px(dimenPickerButton));
            }

            // getResourceId returns 0 when colorArray is absent, so no colors are loaded in that
            // case.
            if (colorRes != 0) {
                setColorRes(colorRes);
            }

            binding.colorList.setSpaceLeft(dimenSpaceLeft);
            binding.colorList.setSpaceTop(dimenSpaceTop);

            // Recycled only after every attribute has been read.
            t.recycle();

            // Visibility is only ever raised here; when showReset is false the inflated visibility
            // is left unchanged.
            if (resetVisible) {
                binding.resetButton.setVisibility(VISIBLE);
            }

            if (!pickerVisible) {
                binding.pickerButton.setVisibility(GONE);
            }

        }
    }

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        // Reports a dialog pick with isItem false so the listener can tell it from a list tap; the
        // list's own selection is not changed here.
        final ColorPickListView.ColorPickedListener pickedListener = binding.colorList.getPickedListener();
        if (pickedListener != null) {
            pickedListener.onColorPicked(color, false);
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Stored on the list, which is also where onColorSelected looks it up, so one listener covers
     * both sources.
     */
    public void setColorPickedListener(ColorPickListView.ColorPickedListener l) {
        binding.colorList.setColorPickedListener(l);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picker_button) {
            final String tag = ColorPickDialog.class.getName();

            // The dialog opens only when isStateSaved and isDestroyed both return false and findFragmentByTag returns null for the
            // class-name tag that show uses below.
            if (!fragmentManager.isStateSaved()
                    && !fragmentManager.isDestroyed()
                    && fragmentManager.findFragmentByTag(tag) == null) {
                final ColorPickDialog dialog = ColorPickDialog.builder()
                        .setDialogType(0)
                        .setAllowPresets(false)
                        .setAlphaEnabled(alphaEnabled)
                        .setListener(this)
                        .create();

                // Replaces the top byte of the selected color with selectedAlpha: alpha 0x80 and
                // selected 0xFF336699 give 0x80336699. With nothing selected the list returns -1,
                // whose RGB part is 0xFFFFFF.
                dialog.setColor((selectedAlpha << 24) | (0xFFFFFF & binding.colorList.getSelectColor()));
                dialog.show(fragmentManager, tag);
            }
        }
    }

    /**
     * 设置颜色Array资源，用于展示待选颜色列表
     */
    public void setColorRes(@ArrayRes int colorArrayRes) {
        binding.colorList.setColorRes(colorArrayRes);
    }


    /**
     * 设置颜色重置按钮Listener
     */
    public void setColorResetClickListener(OnClickListener l) {
        // Replaces this layout as the reset button's click listener; onClick never handles the
        // reset button itself.
        binding.resetButton.setOnClickListener(l);
    }

    public void setItems(List<Object> items) {
        // Appended to the list's current items rather than replacing them.
        binding.colorList.setItems(items);
    }

    /**
     * 设置选中颜色
     */
    public void setSelectedColor(int color) {
        // Remembered by the list, so it is also applied to colors loaded later.
        binding.colorList.setSelectedColor(color);
    }

    public void setSelectedAlpha(int alpha) {
        // Only stored; it has no effect until the picker button is next tapped.
        selectedAlpha = alpha;
    }

}
