/*
 * Declares the screenshot grid cell binding, which holds the UrlImageView and the ScreenshotItem
 * variable and inflates the item_screenshot_image layout; the concrete subclass maps the remaining
 * views and does the binding.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import model.ScreenshotItem;

public abstract class ItemScreenshotImageBinding extends ViewDataBinding {

    // views
    public final pro.capture.screenshot.widget.UrlImageView image;
    // variables
    public ScreenshotItem mViewModel;

    /**
     * localFieldCount tells the base class how many observable fields the subclass may register;
     * image comes from the mapped layout.
     */
    public ItemScreenshotImageBinding(Object bindingComponent, View root, int localFieldCount
        , pro.capture.screenshot.widget.UrlImageView image
        ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    public static ItemScreenshotImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemScreenshotImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only when item_screenshot_image's binding is this class or a subclass.
        return (ItemScreenshotImageBinding) ViewDataBinding.inflateInternal(inflater,
                com.melmevan.markup.annotable.R.layout.item_screenshot_image, root, attachToRoot, bindingComponent);
    }
}
