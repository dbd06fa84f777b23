/*
 * Declares the typed binding for the segment_capture_settings layout. A concrete subclass supplies
 * setViewModel and setPresenter, and the static inflate methods build an instance through the
 * data-binding library.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

/**
 * Binding for the segment_capture_settings layout. It exposes only the row view and carries a
 * CropSettings and a SettingsPresenter.
 */
public abstract class SegmentCaptureSettingsBinding extends ViewDataBinding {

    // bindable
    public CropSettings mViewModel;
    /**
     * The concrete binding reads mPresenter to wire the row's click listener and only stores
     * mViewModel.
     */
    public SettingsPresenter mPresenter;
    // views
    public final LinearLayout rowLayout;

    /**
     * localFieldCount is the number of observables the subclass watches, and the settings
     * implementation passes 0.
     */
    public SegmentCaptureSettingsBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rowLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rowLayout = rowLayout;
    }
    public abstract void setViewModel(CropSettings model);

    public abstract void setPresenter(SettingsPresenter handler);

    public static SegmentCaptureSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SegmentCaptureSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SegmentCaptureSettingsBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.segment_capture_settings, root, attachToRoot, bindingComponent);
    }

}
