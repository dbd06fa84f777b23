/*
 * Declares the LinearLayout and SwitchCompat of the capture-booter segment, along with a
 * SettingsPresenter and a CropSettings variable, and inflates R.layout.segment_capture_booter. The
 * setters are abstract here, so code holding only this type can set both variables and get a
 * rebind scheduled. Assigning the public fields directly schedules nothing.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public abstract class SegmentCaptureBooterBinding extends ViewDataBinding {

    // views
    public final LinearLayout layout;
    public final SwitchCompat switchView;
    // variables
    public SettingsPresenter viewModel;
    public CropSettings listModel;

    /**
     * The two views arrive already cast from the mapped bindings array; localFieldCount is the
     * number of watched observables.
     */
    public SegmentCaptureBooterBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout layout
        , SwitchCompat switchView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layout = layout;
        this.switchView = switchView;
    }
    /**
     * The subclass stores the presenter in viewModel, flags it and requests a rebind.
     */
    public abstract void setClickHandler(SettingsPresenter clickHandler);

    /**
     * The subclass stores the settings in listModel and rebinds the switch state from them.
     */
    public abstract void setListModel(CropSettings listModel);

    /**
     * This Method returns an instance of SegmentCaptureBooterBinding
     * @param LayoutInflater
     * @param ViewGroup
     * @param Object
     */
    @Deprecated
    public static SegmentCaptureBooterBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Returns the library-built binding for this layout id, cast to this type.
        return (SegmentCaptureBooterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.segment_capture_booter, root, attachToRoot, bindingComponent);
    }
    /**
     * This Method returns an instance of SegmentCaptureBooterBinding
     * @param LayoutInflater
     * @param ViewGroup
     */
    public static SegmentCaptureBooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
