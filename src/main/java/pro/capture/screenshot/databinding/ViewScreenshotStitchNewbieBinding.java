/*
 * Holds the text view, image view and presenter variable of the stitch newbie layout. The
 * three-argument inflate passes g_2.e() as the component to the four-argument form, which casts
 * the result of q_2.N2 for view_screenshot_stitch_newbie.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import k1.g_2;
import k1.q_2;

import app.capture.presenter.StitchPreviewPresenter;

public abstract class ViewScreenshotStitchNewbieBinding extends q_2 {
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
        return inflate(inflater, root, attachToRoot, g_2.e());
    }
    /**
     * Inflates the layout with the given binding component.
     */
    @Deprecated
    public static ViewScreenshotStitchNewbieBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if N2 returns a binding of another type for this
        // layout.
        return ((ViewScreenshotStitchNewbieBinding)q_2.N2(inflater, R.layout.view_screenshot_stitch_newbie, root, attachToRoot, component));
    }
}
