/*
 * Declares the description and title TextViews and the root LinearLayout of the auto-scroll
 * capture segment, together with a SettingsPresenter2 and a CropPreviewSettings variable, and
 * inflates R.layout.segment_capture_acs_v2. The subclass's setClickHandler stores its presenter in
 * the viewModel field, so that field holds the click target.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;

public abstract class SegmentCaptureAcsV2Binding extends ViewDataBinding {

    // views
    public final TextView descView;
    public final TextView titleView;
    public final LinearLayout root;
    // variables
    public SettingsPresenter2 viewModel;
    public CropPreviewSettings listModel;

    /**
     * The layout's LinearLayout comes in as rootLayout and is stored in the field root, apart from
     * the root View passed to the superclass.
     */
    public SegmentCaptureAcsV2Binding(Object bindingComponent, View root, int localFieldCount
        , TextView descView
        , TextView titleView
        , LinearLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.descView = descView;
        this.titleView = titleView;
        this.root = rootLayout;
    }

    /**
     * This Method returns an instance of SegmentCaptureAcsV2Binding
     * @param LayoutInflater
     * @param ViewGroup
     * @param Object
     */
    @Deprecated
    public static SegmentCaptureAcsV2Binding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Builds the binding for this layout id through the library and casts it to this type.
        return (SegmentCaptureAcsV2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.segment_capture_acs_v2, root, attachToRoot, bindingComponent);
    }
    /**
     * This Method returns an instance of SegmentCaptureAcsV2Binding
     * @param LayoutInflater
     * @param ViewGroup
     */
    public static SegmentCaptureAcsV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
