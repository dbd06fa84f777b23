/*
 * Declares the quality row's binding: a LinearLayout root plus the listener and view model
 * variables, which a subclass applies through the two abstract setters. inflate always supplies
 * DataBindingUtil.getDefaultComponent() as the binding component, passes the segment_capture_quality layout to ViewDataBinding.inflateInternal and casts
 * the result to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public abstract class SegmentCaptureQualityBinding extends ViewDataBinding {

    // variables
    public SettingsPresenter mListener;
    /**
     * Both variables stay null until the matching setter runs; the subclass's executeBindings reads them on
     * each pass.
     */
    public CropSettings mViewModel;

    // views
    @SuppressWarnings("WeakerAccess")
    public final LinearLayout root;

    // setters
    public abstract void setListener(SettingsPresenter Listener);
    public abstract void setViewModel(CropSettings ViewModel);

    public SegmentCaptureQualityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout root
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.root = root;
    }
    @Deprecated
    @SuppressWarnings("unchecked")
    public static SegmentCaptureQualityBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object bindingComponent) {
        return (SegmentCaptureQualityBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.segment_capture_quality, root, attachToRoot, bindingComponent);
    }
    // Static Methods

    @SuppressWarnings("unchecked")
    public static SegmentCaptureQualityBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // The non-deprecated entry point, differing from inflateInternal only in fixing the
        // binding component.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
