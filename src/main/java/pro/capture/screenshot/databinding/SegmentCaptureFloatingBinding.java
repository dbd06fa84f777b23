package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.editor2.SettingsPresenter;

import models.CaptureModel;

import binding.BindingUtil;
import binding.ActivityStateBinding;

/**
 * Binding for segment_capture_floating: a root row, a title, and a switch row holding a
 * SwitchCompat. The subclass binds the view model's checked and disabled state and the click
 * handler onto these views.
 */
public abstract class SegmentCaptureFloatingBinding extends ActivityStateBinding {

    public SegmentCaptureFloatingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , TextView titleView
        , LinearLayout switchRow
        , SwitchCompat toggleSwitch
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.switchRow = switchRow;
        this.toggleSwitch = toggleSwitch;
    }
    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final LinearLayout switchRow;
    public final SwitchCompat toggleSwitch;

    public abstract void setViewModel(CaptureModel viewModel);

    public CaptureModel viewModel;
    public abstract void setClickHandler(SettingsPresenter clickHandler);

    public SettingsPresenter clickHandler;

    /**
     * Uses the default binding component from BindingUtil. Otherwise it behaves the same as
     * inflateInternal.
     */
    public static SegmentCaptureFloatingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, BindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SegmentCaptureFloatingBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SegmentCaptureFloatingBinding) ActivityStateBinding.inflateLayout(inflater,
                com.melmevan.markup.annotable.R.layout.segment_capture_floating, root, attachToRoot, bindingComponent);
    }
}
