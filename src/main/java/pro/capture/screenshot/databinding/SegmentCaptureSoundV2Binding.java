/*
 * Abstract binding for the V2 sound settings row. It holds the row layout and the switch, plus the
 * SettingsPresenter2 listener and the CropPreviewSettings view-model variables, and it inflates
 * the layout through the data binding library. The typed setters are implemented in the subclass.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class SegmentCaptureSoundV2Binding extends ViewDataBinding {


    /**
     * Written by the implementation's setters and read during its binding pass.
     */
    public SettingsPresenter2 listener;
    public CropPreviewSettings viewModel;
    public final LinearLayout soundLayout;
    public final SwitchCompat switchView;


    /**
     * _localFieldCount is the number of observable slots the subclass tracks.
     */
    public SegmentCaptureSoundV2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout soundLayout
        , SwitchCompat switchView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.soundLayout = soundLayout;
        this.switchView = switchView;
    }

    public static SegmentCaptureSoundV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the application's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SegmentCaptureSoundV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding, which is cast here to this
        // type.
        return ((SegmentCaptureSoundV2Binding)ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.segment_capture_sound_v2, root, attachToRoot, bindingComponent));
    }


    public abstract void setViewModel(CropPreviewSettings viewModel);

    public abstract void setListener(SettingsPresenter2 listener);

}
