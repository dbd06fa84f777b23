/*
 * Declares the typed binding for the segment_capture_shake layout, with the row, its container and
 * the toggle switch held as final view fields that the constructor sets once. A concrete subclass
 * implements setViewModel and setPresenter. The static inflate methods create that subclass
 * through the data-binding library, using the default component unless one is given.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

/**
 * Binding for the segment_capture_shake layout. It exposes rowLayout, container and toggle, and
 * carries a CropSettings and a SettingsPresenter.
 */
public abstract class SegmentCaptureShakeBinding extends ViewDataBinding {

    // bindable
    public CropSettings mViewModel;
    public SettingsPresenter mPresenter;
    // views
    public final LinearLayout rowLayout;
    public final LinearLayout container;
    public final SwitchCompat toggle;

    /**
     * The three views are stored in the order rowLayout, container, toggle, so callers must pass
     * them in that order.
     */
    public SegmentCaptureShakeBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rowLayout, LinearLayout container, SwitchCompat toggle) {
        super(bindingComponent, root, localFieldCount);
        this.rowLayout = rowLayout;
        this.container = container;
        this.toggle = toggle;
    }
    public abstract void setViewModel(CropSettings model);

    public abstract void setPresenter(SettingsPresenter handler);

    public static SegmentCaptureShakeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the library's default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SegmentCaptureShakeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SegmentCaptureShakeBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.segment_capture_shake, root, attachToRoot, bindingComponent);
    }

}
