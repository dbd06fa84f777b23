/*
 * Declares the typed binding for the segment_main_switch layout, with presenter and model fields
 * that implementations fill through the two abstract setters, and inflation helpers for that
 * layout.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public abstract class SegmentMainSwitchBinding extends ViewDataBinding {
    public SettingsPresenter presenter;
    public CropSettings model;
    public SegmentMainSwitchBinding(Object component, View root, int localFieldCount
        ) {
        super(component, root, localFieldCount
        );
    }
    public abstract void setModel(CropSettings Model);
    public abstract void setPresenter(SettingsPresenter Presenter);
    public static SegmentMainSwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so the caller passes only the inflater, the parent
        // and the attach flag.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SegmentMainSwitchBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only because this fixed layout resource is bound to this type; a layout
        // bound to any other type would make it throw ClassCastException.
        return (SegmentMainSwitchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.segment_main_switch, root, attachToRoot, component);
    }
}
