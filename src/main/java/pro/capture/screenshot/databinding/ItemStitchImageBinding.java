/*
 * Declares the binding for a stitch image cell: it holds the MediaItem shown and exposes the
 * cell's CutableFrameLayout container, RangeSlider and CutableImageView, and its static inflate
 * methods build it from R.layout.item_stitch_image.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import k1.g_2;
import k1.q_2;

import model.MediaItem;

import pro.capture.screenshot.widget.cutableview.CutableFrameLayout;
import pro.capture.screenshot.widget.cutableview.CutableImageView;
import pro.capture.screenshot.widget.rangeslider.RangeSlider;

public abstract class ItemStitchImageBinding extends q_2 {

    /**
     * Nothing in this class reads or writes the field; filling and binding it is left to a
     * subclass.
     */
    public MediaItem mMedia;

    public final CutableFrameLayout container;
    public final RangeSlider rangeSlider;
    public final CutableImageView imageView;

    /**
     * Stores the three views in the order container, slider, image view, after handing the
     * component, root and field count to q_2.
     */
    public ItemStitchImageBinding(Object _bindingComponent, View _root, int _localFieldCount, CutableFrameLayout container, RangeSlider rangeSlider, CutableImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.rangeSlider = rangeSlider;
        this.imageView = imageView;
    }

    public static ItemStitchImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes g_2.e() as the binding component to the four-argument overload, which gives the
        // layout id to q_2.N2 and casts the result.
        return inflate(inflater, root, attachToRoot, g_2.e());
    }
    @Deprecated
    public static ItemStitchImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemStitchImageBinding) q_2.N2(inflater, R.layout.item_stitch_image, root, attachToRoot, bindingComponent);
    }
}
