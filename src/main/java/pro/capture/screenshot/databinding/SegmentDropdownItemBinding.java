/*
 * Abstract binding for one dropdown item: a CheckedTextView plus the text, checked and icon
 * variables, with helpers that inflate the layout through the data binding library. The typed
 * setters are implemented in the subclass.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class SegmentDropdownItemBinding extends ViewDataBinding {


    /**
     * Written by the implementation's setters and read during its binding pass.
     */
    public CharSequence text;
    public boolean checked;
    public String icon;
    public final CheckedTextView checkedTextView;


    /**
     * _localFieldCount is the number of observable slots the subclass tracks.
     */
    public SegmentDropdownItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckedTextView checkedTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkedTextView = checkedTextView;
    }

    public static SegmentDropdownItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the application's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SegmentDropdownItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding, which is cast here to this
        // type.
        return ((SegmentDropdownItemBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.segment_dropdown_item, root, attachToRoot, bindingComponent));
    }


    public abstract void setText(CharSequence text);

    public abstract void setChecked(boolean checked);

    /**
     * Stores into the icon field despite the setter's different name.
     */
    public abstract void setIconName(String icon);

}
