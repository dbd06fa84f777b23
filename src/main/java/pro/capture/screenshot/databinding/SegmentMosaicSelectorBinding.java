/*
 * Holds the three image views of the segment_mosaic_selector layout and the presenter that
 * receives their clicks, and inflates that layout into a concrete binding. The views are final and
 * fixed at construction, while mHandler is assigned later by subclass code and read whenever a
 * binding pass runs.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.ToolPanelPresenter;

public abstract class SegmentMosaicSelectorBinding extends ViewDataBinding {

    /**
     * Click target for the layout; it stays null until a setter assigns it, and while it is null
     * no click listener is wired to any view.
     */
    public ToolPanelPresenter mHandler;
    @NonNull
    public final AppCompatImageView leftImage;
    @NonNull
    public final AppCompatImageView centerImage;
    @NonNull
    public final AppCompatImageView rightImage;

    /**
     * _localFieldCount tells the base class how many observable slots to track; the selector
     * subclass passes 0 because nothing here is observed.
     */
    public SegmentMosaicSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView leftImage, AppCompatImageView centerImage, AppCompatImageView rightImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.centerImage = centerImage;
        this.rightImage = rightImage;
    }

    @NonNull
    public static SegmentMosaicSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout with the given binding component.
     */
    @NonNull
    @Deprecated
    public static SegmentMosaicSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SegmentMosaicSelectorBinding>inflateInternal(inflater, R.layout.segment_mosaic_selector, root, attachToRoot, component);
    }
}
