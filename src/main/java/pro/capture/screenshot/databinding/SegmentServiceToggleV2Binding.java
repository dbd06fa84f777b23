/*
 * Declares the views of the segment_service_toggle_v2 layout, the SettingsPresenter and
 * CropSettings variables, and the inflate entry points that build the concrete binding. Unlike the
 * mosaic bindings, setHandler and setViewModel are abstract here, so callers can assign both
 * through this type and the subclass turns each assignment into a rebind. The nine views are final
 * and fixed at construction, and the two variable fields start null.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.widget.LabeledSwitch;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.component.badge.QBadgeView;
import pro.capture.screenshot.widget.IconTextView;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public abstract class SegmentServiceToggleV2Binding extends ViewDataBinding {

    /**
     * Set through setHandler; receives clicks from clickArea once a binding pass has run.
     */
    public SettingsPresenter mHandler;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final QBadgeView newDotBadge;
    @NonNull
    public final LinearLayout cellLayout;
    @NonNull
    public final IconTextView iconView;
    @NonNull
    public final LinearLayout valueLayout;
    @NonNull
    public final LinearLayout clickArea;
    @NonNull
    public final LabeledSwitch toggleSwitch;
    @NonNull
    public final TextView labelText;

    /**
     * Set through setViewModel; its fitToScreen flag drives the switch state and the label text.
     */
    public CropSettings mViewModel;

    /**
     * The subclass casts its bindings array slots into these parameter positions, so reordering
     * them here would put views into the wrong fields.
     */
    public SegmentServiceToggleV2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText, QBadgeView newDotBadge, LinearLayout cellLayout, IconTextView iconView, LinearLayout valueLayout, LinearLayout clickArea, LabeledSwitch toggleSwitch, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.newDotBadge = newDotBadge;
        this.cellLayout = cellLayout;
        this.iconView = iconView;
        this.valueLayout = valueLayout;
        this.clickArea = clickArea;
        this.toggleSwitch = toggleSwitch;
        this.labelText = labelText;
    }

    /**
     * Implementations store the presenter and request a rebind instead of touching views directly.
     */
    public abstract void setHandler(@Nullable SettingsPresenter handler);

    public abstract void setViewModel(@Nullable CropSettings viewModel);

    @NonNull
    public static SegmentServiceToggleV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; pass a component through the overload below to use another.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given binding component.
     */
    @NonNull
    @Deprecated
    public static SegmentServiceToggleV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SegmentServiceToggleV2Binding>inflateInternal(inflater, R.layout.segment_service_toggle_v2, root, attachToRoot, component);
    }
}
