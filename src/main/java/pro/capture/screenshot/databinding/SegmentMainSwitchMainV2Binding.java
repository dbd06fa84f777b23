/*
 * Declares the typed binding for the segment_main_switch_main_v2 layout, with a SettingsPresenter2
 * and a CropPreviewSettings that implementations set through the abstract setters, and inflation
 * helpers that build it through ViewDataBinding.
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

public abstract class SegmentMainSwitchMainV2Binding extends ViewDataBinding {
    public SettingsPresenter2 presenter;
    public CropPreviewSettings model;
    public SegmentMainSwitchMainV2Binding(Object component, View root, int localFieldCount
        ) {
        super(component, root, localFieldCount
        );
    }
    public abstract void setModel(CropPreviewSettings Model);
    public abstract void setPresenter(SettingsPresenter2 Presenter);
    public static SegmentMainSwitchMainV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component, so the caller need not supply one.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SegmentMainSwitchMainV2Binding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Casts the result for the fixed segment_main_switch_main_v2 resource; a layout bound to
        // any other type would make this cast throw ClassCastException.
        return (SegmentMainSwitchMainV2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.segment_main_switch_main_v2, root, attachToRoot, component);
    }
}
