/*
 * Holds the imageView and the MediaViewModel variable for the stitch media item, and inflates
 * R.layout.item_stitch_media through the data-binding library. inflate supplies the default
 * component, and inflateInternal takes one explicitly.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture2.UriHolder;

public abstract class ItemStitchMediaBinding extends ViewDataBinding {

    // views
    public final AppCompatImageView imageView;
    // variables
    public UriHolder viewModel;

    /**
     * Only imageView is kept here; the subclass keeps the other views of the layout itself.
     */
    public ItemStitchMediaBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView imageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    /**
     * This Method returns an instance of ItemStitchMediaBinding
     * @param LayoutInflater
     * @param ViewGroup
     * @param Object
     */
    @Deprecated
    public static ItemStitchMediaBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds because the library returns the binding class registered for this layout
        // id.
        return (ItemStitchMediaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_stitch_media, root, attachToRoot, bindingComponent);
    }
    /**
     * This Method returns an instance of ItemStitchMediaBinding
     * @param LayoutInflater
     * @param ViewGroup
     */
    public static ItemStitchMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
