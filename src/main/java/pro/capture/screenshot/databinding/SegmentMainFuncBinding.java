/*
 * Declares the binding for the main functions segment. It has seven views, including icons, text
 * labels, an image and a container, plus a click handler and view model variables. It is created
 * from R.layout.segment_main_func through the static inflate methods.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;
import app.editor.settings.CropSettings;

public abstract class SegmentMainFuncBinding extends ViewDataBinding {

    /**
     * Neither variable has an abstract setter here. The subclass sets them through v3.
     */
    public SettingsPresenter clickHandler;
    public CropSettings viewModel;
    /**
     * Every view field is final and filled once by the constructor.
     */
    public final IconicsImageView actionIcon;
    public final TextView labelView;
    public final FrameLayout container;
    public final TextView subtitleView;
    public final AppCompatImageView imageView;
    public final IconicsImageView iconView;
    public final TextView titleView;
    /**
     * The parameters come in a different order from the field declarations. Each one is assigned
     * by name, so the order of the casts in the subclass constructor is what has to match.
     */
    public SegmentMainFuncBinding(Object bindingComponent, View root, int localFieldCount,
        TextView titleView,
        IconicsImageView iconView,
        AppCompatImageView imageView,
        TextView subtitleView,
        FrameLayout container,
        TextView labelView,
        IconicsImageView actionIcon
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.container = container;
        this.labelView = labelView;
        this.actionIcon = actionIcon;
    }
    /**
     * Calls the overload below with DataBindingUtil.getDefaultComponent() as the component.
     */
    public static SegmentMainFuncBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static SegmentMainFuncBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (SegmentMainFuncBinding)ViewDataBinding.inflateInternal(inflater, R.layout.segment_main_func, root, attachToRoot, component);
    }
}
