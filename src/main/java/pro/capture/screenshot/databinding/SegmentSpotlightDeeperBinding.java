/*
 * Abstract binding type for the segment_spotlight_deeper layout, holding a SeekBarPresenter
 * handler and a TextSettings model that a subclass binds to its views.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.SeekBarPresenter;

import app.editor.settings.TextSettings;

public abstract class SegmentSpotlightDeeperBinding extends ViewDataBinding {

    // variables
    public SeekBarPresenter mHandler;
    public TextSettings mModel;

    /**
     * localFieldCount goes to the base class as the number of observable slots the subclass
     * watches.
     */
    public SegmentSpotlightDeeperBinding(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount
);
    }

    @Deprecated
    public static SegmentSpotlightDeeperBinding inflateWithBinding(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // Inflates segment_spotlight_deeper through the given binding component and casts the
        // result to this type.
        return ((SegmentSpotlightDeeperBinding)ViewDataBinding.inflateInternal( inflater, R.layout.segment_spotlight_deeper, viewGroup, attachToParent, bindingComponent));
    }
    public static SegmentSpotlightDeeperBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Uses DataBindingUtil's default component.
        return inflateWithBinding(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
