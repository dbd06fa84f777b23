/*
 * Declares the binding for the horizontal color picker segment. It holds a color pick list and two
 * checked icons and has no variables. Callers create it from R.layout.segment_hor_color_picker
 * through the static inflate methods.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.CheckedIconImageView;

public abstract class SegmentHorColorPickerBinding extends ViewDataBinding {

    /**
     * All three views arrive through the constructor and never change after it.
     */
    public final ColorPickListView colorList;
    public final CheckedIconImageView pickerButton;
    public final CheckedIconImageView resetButton;
    public SegmentHorColorPickerBinding(Object bindingComponent, View root, int localFieldCount,
        ColorPickListView colorPicker,
        CheckedIconImageView firstCheckedIcon,
        CheckedIconImageView secondCheckedIcon
        ) {
        super(bindingComponent, root, localFieldCount);
        this.colorList = colorPicker;
        this.pickerButton = firstCheckedIcon;
        this.resetButton = secondCheckedIcon;
    }
    /**
     * Uses DataBindingUtil.getDefaultComponent() as the component for the overload below.
     */
    public static SegmentHorColorPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static SegmentHorColorPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Casts the result of ViewDataBinding.inflateInternal for the segment_hor_color_picker layout to this binding type.
        return (SegmentHorColorPickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.segment_hor_color_picker, root, attachToRoot, component);
    }
}
