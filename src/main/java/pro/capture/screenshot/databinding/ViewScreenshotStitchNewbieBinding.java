/*
 * Holds the text view, image view and presenter variable of the stitch newbie layout. The
 * three-argument inflate passes DataBindingUtil.getDefaultComponent() as the component to the four-argument form, which casts
 * the result of ViewDataBinding.inflateInternal for view_screenshot_stitch_newbie.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.StitchPreviewPresenter;

public abstract class ViewScreenshotStitchNewbieBinding extends ViewDataBinding {
    public final android.widget.TextView textView;
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    /**
     * Written by setListener in the subclass and read there when the text view's click listener is
     * wired.
     */
    public StitchPreviewPresenter mListener;

    public ViewScreenshotStitchNewbieBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
        , androidx.appcompat.widget.AppCompatImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.imageView = imageView;
    }
    public abstract void setListener(StitchPreviewPresenter Listener);
    public static ViewScreenshotStitchNewbieBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout with the given binding component.
     */
    @Deprecated
    public static ViewScreenshotStitchNewbieBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if inflateInternal returns a binding of another type for this
        // layout.
        return ((ViewScreenshotStitchNewbieBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_screenshot_stitch_newbie, root, attachToRoot, component));
    }
}
