/*
 * Declares the binding for a stitch image cell: it holds the image view model shown and exposes the
 * cell's CutableFrameLayout container, RangeSlider and CutableImageView, and its static inflate
 * methods build it from R.layout.item_stitch_image.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture2.StitchSession;

import pro.capture.screenshot.widget.cutableview.CutableFrameLayout;
import pro.capture.screenshot.widget.cutableview.CutableImageView;
import pro.capture.screenshot.widget.rangeslider.RangeSlider;

public abstract class ItemStitchImageBinding extends ViewDataBinding {

    /**
     * Nothing in this class reads or writes the field; filling and binding it is left to a
     * subclass.
     */
    public StitchSession mMedia;

    public final CutableFrameLayout container;
    public final RangeSlider rangeSlider;
    public final CutableImageView imageView;

    /**
     * Stores the three views in the order container, slider, image view, after handing the
     * component, root and field count to ViewDataBinding.
     */
    public ItemStitchImageBinding(Object _bindingComponent, View _root, int _localFieldCount, CutableFrameLayout container, RangeSlider rangeSlider, CutableImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.rangeSlider = rangeSlider;
        this.imageView = imageView;
    }

    public static ItemStitchImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil.getDefaultComponent() as the binding component to the four-argument overload, which gives the
        // layout id to ViewDataBinding.inflateInternal and casts the result.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStitchImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemStitchImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_stitch_image, root, attachToRoot, bindingComponent);
    }
}
