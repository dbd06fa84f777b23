/*
 * Abstract binding type for the segment_thumb_view layout. It exposes a FrameLayout and an
 * IconicsImageView that a subclass supplies, and has static methods to inflate the layout.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

public abstract class SegmentThumbViewBinding extends ViewDataBinding {

    public final FrameLayout thumbContainer;
    public final IconicsImageView thumbView;

    /**
     * Receives the two views from the subclass and stores them in final fields, so they never
     * change after construction.
     */
    public SegmentThumbViewBinding(Object bindingComponent, View root, int localFieldCount
	, FrameLayout thumbContainer, IconicsImageView thumbView
	) {
        super(bindingComponent, root, localFieldCount
  		);
        this.thumbContainer = thumbContainer;
        this.thumbView = thumbView;
    }

    @Deprecated
    public static SegmentThumbViewBinding inflateWithBinding(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // Inflates segment_thumb_view through the given component and casts the result to this
        // type.
        return ((SegmentThumbViewBinding)ViewDataBinding.inflateInternal( inflater, R.layout.segment_thumb_view, viewGroup, attachToParent, bindingComponent));
    }
    public static SegmentThumbViewBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Uses DataBindingUtil's default component.
        return inflateWithBinding(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
