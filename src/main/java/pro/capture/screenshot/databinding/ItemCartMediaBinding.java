package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import media.MediaItem;

import j1.g_2;
import j1.q_2;

/**
 * Binding for R.layout.item_cart_media with a single MediaItem variable, id 5 in the
 * implementation.
 */
public abstract class ItemCartMediaBinding extends q_2 {

    public MediaItem media;

    public ItemCartMediaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ItemCartMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, g_2.e());
    }

    @Deprecated
    public static ItemCartMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return N0(inflater, R.layout.item_cart_media, root, attachToRoot, bindingComponent);
    }
}
