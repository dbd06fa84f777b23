/*
 * Declares the base binding for the dialog_edit_save layout, holding final references to three
 * spinner and flexbox-layout pairs plus a checkbox, all handed in by a subclass constructor. The
 * static inflate overloads create an instance through the data binding library, and the shorter
 * one supplies the default binding component.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.EnhanceSpinner;

public abstract class DialogEditSaveBinding extends ViewDataBinding {

    public final EnhanceSpinner formatSpinner;
    public final FlexboxLayout formatSpinnerLayout;
    public final AppCompatCheckBox notShowCheckbox;
    public final EnhanceSpinner qualitySpinner;
    public final FlexboxLayout qualitySpinnerLayout;
    public final EnhanceSpinner sizeSpinner;
    public final FlexboxLayout sizeSpinnerLayout;

    public DialogEditSaveBinding(Object bindingComponent, View root, int localFieldCount
            , EnhanceSpinner formatSpinner
            , FlexboxLayout formatSpinnerLayout
            , AppCompatCheckBox notShowCheckbox
            , EnhanceSpinner qualitySpinner
            , FlexboxLayout qualitySpinnerLayout
            , EnhanceSpinner sizeSpinner
            , FlexboxLayout sizeSpinnerLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.formatSpinner = formatSpinner;
        this.formatSpinnerLayout = formatSpinnerLayout;
        this.notShowCheckbox = notShowCheckbox;
        this.qualitySpinner = qualitySpinner;
        this.qualitySpinnerLayout = qualitySpinnerLayout;
        this.sizeSpinner = sizeSpinner;
        this.sizeSpinnerLayout = sizeSpinnerLayout;
    }

    @NonNull
    public static DialogEditSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes DataBindingUtil's default component to the four-argument overload, which does the
        // inflation.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogEditSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates R.layout.dialog_edit_save into parent, attaching it only when
        // attachToParent is true, and returns the binding created for that layout, cast to this
        // type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_edit_save, parent, attachToParent, component);
    }
}
