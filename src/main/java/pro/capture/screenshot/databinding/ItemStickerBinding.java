/*
 * Declares the sticker cell's binding: it holds the Sticker being shown plus the cell's image view
 * and container, and its static inflate methods build it from R.layout.item_sticker.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import model.Sticker;

import pro.capture.screenshot.widget.UrlImageView;

public abstract class ItemStickerBinding extends ViewDataBinding {

    public Sticker mSticker;

    public final UrlImageView imageView;
    public final FrameLayout container;

    /**
     * The subclass constructor supplies both views, taking them from fixed slots of its bindings
     * array.
     */
    public ItemStickerBinding(Object _bindingComponent, View _root, int _localFieldCount, UrlImageView imageView, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.container = container;
    }

    public static ItemStickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil.getDefaultComponent() as the binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemStickerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sticker, root, attachToRoot, bindingComponent);
    }
}
