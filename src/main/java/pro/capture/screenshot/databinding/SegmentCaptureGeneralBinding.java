/*
 * Declares the abstract binding for the general segment layout. It exposes the root LinearLayout,
 * a title TextView, two SwitchCompat views and the row around the second switch, along with the
 * CropSettings view model and SettingsPresenter click handler variables. A concrete subclass
 * passes the views in through the constructor and applies the variables when it binds. inflate and
 * inflateInternal build an instance by inflating the layout resource and casting the result.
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

public abstract class SegmentCaptureGeneralBinding extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observable slots the subclass watches. The five views
     * arrive already looked up by the subclass, in the order of these parameters.
     */
    public SegmentCaptureGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , SwitchCompat firstSwitch
        , TextView titleView
        , LinearLayout secondRow
        , SwitchCompat secondSwitch
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.firstSwitch = firstSwitch;
        this.titleView = titleView;
        this.secondRow = secondRow;
        this.secondSwitch = secondSwitch;
    }
    public final LinearLayout rootLayout;
    public final SwitchCompat firstSwitch;
    public final TextView titleView;
    public final LinearLayout secondRow;
    public final SwitchCompat secondSwitch;

    public abstract void setViewModel(CropSettings viewModel);

    public CropSettings viewModel;
    public abstract void setClickHandler(SettingsPresenter clickHandler);

    public SettingsPresenter clickHandler;

    public static SegmentCaptureGeneralBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil. Otherwise it behaves the same as
        // inflateInternal.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component; the object it inflates must be an instance of this
     * class, or the cast fails.
     */
    @Deprecated
    public static SegmentCaptureGeneralBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SegmentCaptureGeneralBinding) ViewDataBinding.inflateInternal(inflater,
                com.melmevan.markup.annotable.R.layout.segment_capture_general, root, attachToRoot, bindingComponent);
    }
}
