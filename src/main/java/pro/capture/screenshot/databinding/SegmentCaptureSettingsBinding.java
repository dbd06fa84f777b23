package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.editor2.SettingsPresenter;

import models.CaptureModel;

/**
 * Binding for the segment_capture_settings layout. It exposes only the row view and carries a
 * CaptureModel and a SettingsPresenter.
 */
public abstract class SegmentCaptureSettingsBinding extends ViewDataBinding {

    // bindable
    public CaptureModel mViewModel;
    public SettingsPresenter mPresenter;
    // views
    public final LinearLayout rowLayout;

    public SegmentCaptureSettingsBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rowLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rowLayout = rowLayout;
    }
    public abstract void setViewModel(CaptureModel model);

    public abstract void setPresenter(SettingsPresenter handler);

    public static SegmentCaptureSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SegmentCaptureSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates segment_capture_settings and returns its binding.
        return (SegmentCaptureSettingsBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.segment_capture_settings, root, attachToRoot, bindingComponent);
    }

}
