/*
 * Declares the views and the ImageViewModel variable of the horizontal stitch-image item, and
 * inflates R.layout.item_stitch_image_hori through the data-binding library, which returns the
 * concrete subclass. Setting the public viewModel field directly schedules no rebind. The
 * subclass's setViewModel does that.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.cutableview.CutableFrameLayout;
import pro.capture.screenshot.widget.cutableview.CutableImageView;
import pro.capture.screenshot.widget.rangeslider.RangeSlider;

import app.capture2.StitchSession;

public abstract class ItemStitchImageHoriBinding extends ViewDataBinding {

    // views
    public final CutableFrameLayout layout;
    public final RangeSlider slider;
    public final CutableImageView imageView;
    // variables
    public StitchSession viewModel;

    /**
     * localFieldCount is how many observables the subclass watches; the three views arrive already
     * cast from the mapped bindings array.
     */
    public ItemStitchImageHoriBinding(Object bindingComponent, View root, int localFieldCount
        , CutableFrameLayout layout
        , RangeSlider slider
        , CutableImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layout = layout;
        this.slider = slider;
        this.imageView = imageView;
    }

    /**
     * This Method returns an instance of ItemStitchImageHoriBinding
     * @param LayoutInflater
     * @param ViewGroup
     * @param Object
     */
    @Deprecated
    public static ItemStitchImageHoriBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Returns what ViewDataBinding.inflateInternal builds for this layout id, cast to this
        // type; attachToRoot decides whether the view is added to root.
        return (ItemStitchImageHoriBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_stitch_image_hori, root, attachToRoot, bindingComponent);
    }
    /**
     * This Method returns an instance of ItemStitchImageHoriBinding
     * @param LayoutInflater
     * @param ViewGroup
     */
    public static ItemStitchImageHoriBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component so callers need not pass one.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
