/*
 * Declares the typed binding for the segment_main_switch_sub_v2 layout, with the
 * SettingsPresenter2 and CropPreviewSettings fields that its implementation fills through the two
 * abstract setters, and inflation helpers for that layout.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;

public abstract class SegmentMainSwitchSubV2Binding extends ViewDataBinding {
    public SettingsPresenter2 presenter;
    public CropPreviewSettings model;
    public SegmentMainSwitchSubV2Binding(Object component, View root, int localFieldCount
        ) {
        super(component, root, localFieldCount
        );
    }
    public abstract void setModel(CropPreviewSettings Model);
    public abstract void setPresenter(SettingsPresenter2 Presenter);
    public static SegmentMainSwitchSubV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component, so the caller passes only the inflater, the
        // parent and the attach flag.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SegmentMainSwitchSubV2Binding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Casts to this type for the fixed segment_main_switch_sub_v2 resource; a layout bound to
        // a different type would make the cast throw.
        return (SegmentMainSwitchSubV2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.segment_main_switch_sub_v2, root, attachToRoot, component);
    }
}
