/*
 * Declares the abstract binding for the floating segment layout. It exposes the root LinearLayout,
 * a title TextView, the switch row and its SwitchCompat, along with the CropSettings view model
 * and SettingsPresenter click handler variables. The concrete subclass passes the views in through
 * the constructor and applies the variables in executeBindings. inflate and inflateInternal build
 * an instance by inflating the layout resource and casting the result.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SegmentCaptureFloatingBinding extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observable slots the subclass watches. The views arrive
     * already looked up by the subclass from its bindings array.
     */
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

    public abstract void setViewModel(CropSettings viewModel);

    public CropSettings viewModel;
    public abstract void setClickHandler(SettingsPresenter clickHandler);

    public SettingsPresenter clickHandler;

    /**
     * Uses the default binding component from DataBindingUtil. Otherwise it behaves the same as
     * inflateInternal.
     */
    public static SegmentCaptureFloatingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component; the object it inflates must be an instance of this
     * class, or the cast fails.
     */
    @Deprecated
    public static SegmentCaptureFloatingBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SegmentCaptureFloatingBinding) ViewDataBinding.inflateInternal(inflater,
                com.melmevan.markup.annotable.R.layout.segment_capture_floating, root, attachToRoot, bindingComponent);
    }
}
