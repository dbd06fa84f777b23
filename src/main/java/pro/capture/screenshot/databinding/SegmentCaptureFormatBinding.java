/*
 * Declares the abstract binding for the format segment layout, exposing its root LinearLayout and
 * two bindable variables: a CropSettings view model and a SettingsPresenter click handler. The
 * concrete subclass supplies the view and applies the variables in executeBindings. inflate
 * obtains an instance by inflating the layout and casting it.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SegmentCaptureFormatBinding extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observable slots the subclass watches; rootLayout arrives
     * already looked up.
     */
    public SegmentCaptureFormatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
    public final LinearLayout rootLayout;

    public abstract void setViewModel(CropSettings viewModel);

    public CropSettings viewModel;
    public abstract void setClickHandler(SettingsPresenter clickHandler);

    public SettingsPresenter clickHandler;

    public static SegmentCaptureFormatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil. Otherwise it behaves the same as
        // inflateInternal.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component; the object it inflates must be an instance of this
     * class, or the cast fails.
     */
    @Deprecated
    public static SegmentCaptureFormatBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SegmentCaptureFormatBinding) ViewDataBinding.inflateInternal(inflater,
                com.melmevan.markup.annotable.R.layout.segment_capture_format, root, attachToRoot, bindingComponent);
    }
}
