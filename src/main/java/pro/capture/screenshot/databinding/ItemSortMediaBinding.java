/*
 * Defines the entry points that inflate the sort-list media row and stores the delete view that
 * the concrete subclass passes in.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture2.StitchSession;

/**
 * Base binding for one media row in the sort list, holding the delete control (media_delete) and the stitch
 * session variable.
 */
public abstract class ItemSortMediaBinding extends ViewDataBinding {

    // views
    public final androidx.appcompat.widget.AppCompatImageView mediaDelete;
    // variables
    public StitchSession mMedia;

    /**
     * localFieldCount tells the base class how many observable fields the subclass watches;
     * mediaDelete comes from the mapped layout.
     */
    public ItemSortMediaBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView mediaDelete
        ) {
        super(bindingComponent, root, localFieldCount);
        this.mediaDelete = mediaDelete;
    }

    public static ItemSortMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSortMediaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only when item_sort_media's binding is this class or a subclass;
        // attachToRoot decides whether the row is added to root.
        return (ItemSortMediaBinding) ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.item_sort_media, root, attachToRoot,
                bindingComponent);
    }
}
