/*
 * Abstract binding type for the segment_text_border_sizer layout. It holds a TextBorderViewModel
 * handler, a TextSettings model and five SquareFrameLayout options that a subclass supplies
 * through the constructor. It also inflates the layout through the data binding runtime.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.TextBorderViewModel;

import app.editor.settings.TextSettings;

public abstract class SegmentTextBorderSizerBinding extends ViewDataBinding {

    // variables
    public TextBorderViewModel mHandler;
    public TextSettings mModel;

    /**
     * The subclass passes the five square views in the order 2, 4, 6, 8, 10. localFieldCount goes
     * to the base class as the number of observable slots.
     */
    public SegmentTextBorderSizerBinding(Object bindingComponent, View root, int localFieldCount
	
      , pro.capture.screenshot.component.matisse.widget.SquareFrameLayout squareOption2
      , pro.capture.screenshot.component.matisse.widget.SquareFrameLayout squareOption4
      , pro.capture.screenshot.component.matisse.widget.SquareFrameLayout squareOption6
      , pro.capture.screenshot.component.matisse.widget.SquareFrameLayout squareOption8
      , pro.capture.screenshot.component.matisse.widget.SquareFrameLayout squareOption10) {
        super(bindingComponent, root, localFieldCount
		);
        // These final fields are assigned only here, so they refer to the same views for the whole
        // life of the binding.
        this.squareOption2 = squareOption2;
        this.squareOption4 = squareOption4;
        this.squareOption6 = squareOption6;
        this.squareOption8 = squareOption8;
        this.squareOption10 = squareOption10;
    }
    public final pro.capture.screenshot.component.matisse.widget.SquareFrameLayout squareOption10;
    public final pro.capture.screenshot.component.matisse.widget.SquareFrameLayout squareOption2;
    public final pro.capture.screenshot.component.matisse.widget.SquareFrameLayout squareOption4;
    public final pro.capture.screenshot.component.matisse.widget.SquareFrameLayout squareOption6;
    public final pro.capture.screenshot.component.matisse.widget.SquareFrameLayout squareOption8;

    @Deprecated
    public static SegmentTextBorderSizerBinding inflateWithBinding(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // Inflates segment_text_border_sizer through the given component and casts the result to
        // this type.
        return ((SegmentTextBorderSizerBinding)ViewDataBinding.inflateInternal( inflater, R.layout.segment_text_border_sizer, viewGroup, attachToParent, bindingComponent));
    }
    public static SegmentTextBorderSizerBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Uses DataBindingUtil's default component.
        return inflateWithBinding(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
