/*
 * Abstract binding type for the segment_text_border_color layout, holding a TextBorderColorPresenter and a
 * TextSettings model that a subclass binds to a color picker.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.TextBorderColorPresenter;

import app.editor.settings.TextSettings;

public abstract class SegmentTextBorderColorBinding extends ViewDataBinding {

    // variables
    public TextBorderColorPresenter mColorHandler;
    public TextSettings mModel;

    /**
     * localFieldCount goes to the base class as the number of observable slots.
     */
    public SegmentTextBorderColorBinding(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount
);
    }

    @Deprecated
    public static SegmentTextBorderColorBinding inflateWithBinding(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // Inflates segment_text_border_color through the given component and casts the result to
        // this type.
        return ((SegmentTextBorderColorBinding)ViewDataBinding.inflateInternal( inflater, R.layout.segment_text_border_color, viewGroup, attachToParent, bindingComponent));
    }
    public static SegmentTextBorderColorBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Uses DataBindingUtil's default component.
        return inflateWithBinding(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
