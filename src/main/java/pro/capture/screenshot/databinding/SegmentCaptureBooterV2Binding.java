/*
 * Declares the views of the booter v2 segment, the same LinearLayout and SwitchCompat as the first
 * booter segment, but with variables typed to SettingsPresenter2 and CropPreviewSettings. It
 * inflates R.layout.segment_capture_booter_v2 through the data-binding library. The abstract
 * setters let code holding only this type set both variables and have a rebind scheduled.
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

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;

public abstract class SegmentCaptureBooterV2Binding extends ViewDataBinding {

    // views
    public final LinearLayout layout;
    public final SwitchCompat switchView;
    // variables
    public SettingsPresenter2 viewModel;
    public CropPreviewSettings listModel;

    /**
     * The views come already cast from the mapped bindings array, and localFieldCount counts the
     * observables the subclass watches.
     */
    public SegmentCaptureBooterV2Binding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout layout
        , SwitchCompat switchView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layout = layout;
        this.switchView = switchView;
    }
    /**
     * Implementations store the presenter in viewModel and request a rebind; assigning the field
     * directly does neither.
     */
    public abstract void setClickHandler(SettingsPresenter2 clickHandler);

    /**
     * Implementations store the settings in listModel and request a rebind.
     */
    public abstract void setListModel(CropPreviewSettings listModel);

    /**
     * This Method returns an instance of SegmentCaptureBooterV2Binding
     * @param LayoutInflater
     * @param ViewGroup
     * @param Object
     */
    @Deprecated
    public static SegmentCaptureBooterV2Binding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Casts the binding the library creates for this layout id.
        return (SegmentCaptureBooterV2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.segment_capture_booter_v2, root, attachToRoot, bindingComponent);
    }
    /**
     * This Method returns an instance of SegmentCaptureBooterV2Binding
     * @param LayoutInflater
     * @param ViewGroup
     */
    public static SegmentCaptureBooterV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component to inflateInternal.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
