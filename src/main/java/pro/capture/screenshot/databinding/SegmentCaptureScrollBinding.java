/*
 * Declares the scroll-capture row's binding: seven typed view references set once in the
 * constructor, plus the SettingsPresenter and CropSettings variables that a subclass applies
 * through the abstract setters. inflate supplies DataBindingUtil.getDefaultComponent() as the binding component, passes the
 * segment_capture_scroll layout to ViewDataBinding.inflateInternal and casts what it returns to this type. The constructor
 * only stores the views and does not touch their state.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public abstract class SegmentCaptureScrollBinding extends ViewDataBinding {

    // variables
    public SettingsPresenter mListener;
    public CropSettings mViewModel;

    // views
    public final TextView modeLabel;
    public final IconicsImageView modeArrow;
    public final AppCompatTextView descriptionText;
    public final ConstraintLayout contentLayout;
    public final TextView hintText;
    public final LinearLayout optionsLayout;
    public final SwitchCompat enabledSwitch;

    // setters
    public abstract void setListener(SettingsPresenter Listener);
    public abstract void setViewModel(CropSettings ViewModel);

    public SegmentCaptureScrollBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView modeLabel, IconicsImageView modeArrow, AppCompatTextView descriptionText
        , ConstraintLayout contentLayout, TextView hintText, LinearLayout optionsLayout
        , SwitchCompat enabledSwitch
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.modeLabel = modeLabel;
        this.modeArrow = modeArrow;
        this.descriptionText = descriptionText;
        this.contentLayout = contentLayout;
        this.hintText = hintText;
        this.optionsLayout = optionsLayout;
        this.enabledSwitch = enabledSwitch;
    }
    @Deprecated
    @SuppressWarnings("unchecked")
    public static SegmentCaptureScrollBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object bindingComponent) {
        return (SegmentCaptureScrollBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.segment_capture_scroll, root, attachToRoot, bindingComponent);
    }
    // Static Methods

    @SuppressWarnings("unchecked")
    public static SegmentCaptureScrollBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // inflateInternal is deprecated; this overload fixes the binding component to DataBindingUtil.getDefaultComponent().
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
