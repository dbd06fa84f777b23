/*
 * Declares the sticky section header binding, which holds the StickyHeadItem variable and inflates
 * the item_screenshot_head layout. The layout's root is its only bound view, so the constructor
 * takes no view arguments.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture2.StickyHeadItem;

public abstract class ItemScreenshotHeadBinding extends ViewDataBinding {

    // variables
    public StickyHeadItem mViewModel;

    public ItemScreenshotHeadBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ItemScreenshotHeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemScreenshotHeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only when item_screenshot_head's binding is this class or a subclass.
        return (ItemScreenshotHeadBinding) ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.item_screenshot_head,
                root, attachToRoot, bindingComponent);
    }
}
