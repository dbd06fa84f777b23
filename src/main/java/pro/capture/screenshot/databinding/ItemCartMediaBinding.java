/*
 * Abstract data binding for the item_cart_media layout, holding one MediaItem variable that the
 * concrete subclass turns into an image. inflate routes to inflateInternal, using the default
 * binding component when none is given.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import model.MediaItem;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCartMediaBinding extends ViewDataBinding {

    /**
     * Set through setMedia in the subclass; null until the first bind.
     */
    public MediaItem media;

    public ItemCartMediaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ItemCartMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCartMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return inflateInternal(inflater, R.layout.item_cart_media, root, attachToRoot, bindingComponent);
    }
}
