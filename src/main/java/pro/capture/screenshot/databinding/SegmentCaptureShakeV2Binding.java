/*
 * Abstract binding for the V2 shake settings layout. It holds the two layouts and the switch that
 * the implementation binds, plus the listener and view-model variables, and it inflates the layout
 * through the data binding library. The typed setters are implemented in the subclass.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class SegmentCaptureShakeV2Binding extends ViewDataBinding {


    /**
     * Written by the implementation's setters and read during its binding pass.
     */
    public SettingsPresenter listener;
    public CropSettings viewModel;
    public final LinearLayout endLayout;
    public final LinearLayout startLayout;
    public final SwitchCompat switchView;


    /**
     * _localFieldCount is the number of observable slots the subclass tracks.
     */
    public SegmentCaptureShakeV2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout endLayout
        , LinearLayout startLayout
        , SwitchCompat switchView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endLayout = endLayout;
        this.startLayout = startLayout;
        this.switchView = switchView;
    }

    /**
     * Uses the application's default DataBindingComponent.
     */
    public static SegmentCaptureShakeV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SegmentCaptureShakeV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding, which is cast here to this
        // type.
        return ((SegmentCaptureShakeV2Binding)ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.segment_capture_shake_v2, root, attachToRoot, bindingComponent));
    }


    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setViewModel(CropSettings viewModel);

    public abstract void setListener(SettingsPresenter listener);

}
