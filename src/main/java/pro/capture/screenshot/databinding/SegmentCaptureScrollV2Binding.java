/*
 * Declares a scroll-capture row binding with seven typed view references, two of them
 * LinearLayouts for the content and options areas. It also holds SettingsPresenter2 and
 * CropPreviewSettings variables, which a subclass applies through the abstract setters. inflate
 * passes the segment_capture_scroll_v2 layout and DataBindingUtil.getDefaultComponent() to ViewDataBinding.inflateInternal and casts the result to this
 * type. The constructor only stores the views it is given; their order in the parameter list fixes
 * which argument lands in which field.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;

public abstract class SegmentCaptureScrollV2Binding extends ViewDataBinding {

    // variables
    public SettingsPresenter2 mListener;
    /**
     * Both stay null until the matching setter runs.
     */
    public CropPreviewSettings mViewModel;

    // views
    public final TextView modeLabel;
    public final IconicsImageView modeArrow;
    public final AppCompatTextView descriptionText;
    public final LinearLayout contentLayout;
    public final TextView hintText;
    public final SwitchCompat enabledSwitch;
    public final LinearLayout optionsLayout;

    // setters
    public abstract void setListener(SettingsPresenter2 Listener);
    public abstract void setViewModel(CropPreviewSettings ViewModel);

    public SegmentCaptureScrollV2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView modeLabel, IconicsImageView modeArrow, AppCompatTextView descriptionText
        , LinearLayout contentLayout, TextView hintText, SwitchCompat enabledSwitch
        , LinearLayout optionsLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.modeLabel = modeLabel;
        this.modeArrow = modeArrow;
        this.descriptionText = descriptionText;
        this.contentLayout = contentLayout;
        this.hintText = hintText;
        this.enabledSwitch = enabledSwitch;
        this.optionsLayout = optionsLayout;
    }
    @Deprecated
    @SuppressWarnings("unchecked")
    public static SegmentCaptureScrollV2Binding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object bindingComponent) {
        return (SegmentCaptureScrollV2Binding)ViewDataBinding.inflateInternal(inflater,
            R.layout.segment_capture_scroll_v2, root, attachToRoot, bindingComponent);
    }
    // Static Methods

    @SuppressWarnings("unchecked")
    public static SegmentCaptureScrollV2Binding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // The non-deprecated path; choosing another binding component requires the deprecated
        // inflateInternal.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
