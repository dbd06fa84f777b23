/*
 * Binding for the stitch preview layout that exposes its ScreenshotStitchRecyclerView. The
 * three-argument inflate supplies DataBindingUtil.getDefaultComponent() as the component, and the four-argument form casts what
 * ViewDataBinding.inflateInternal returns for view_screenshot_stitch_preview.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewScreenshotStitchPreviewBinding extends ViewDataBinding {
    /**
     * Set once by the constructor; in the Impl it is slot 0, the layout's root.
     */
    public final pro.capture.screenshot.component.shot.ScreenshotStitchRecyclerView recyclerView;

    public ViewScreenshotStitchPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , pro.capture.screenshot.component.shot.ScreenshotStitchRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    public static ViewScreenshotStitchPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout with the given binding component.
     */
    @Deprecated
    public static ViewScreenshotStitchPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if inflateInternal returns another binding type for this layout.
        return ((ViewScreenshotStitchPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_screenshot_stitch_preview, root, attachToRoot, component));
    }
}
