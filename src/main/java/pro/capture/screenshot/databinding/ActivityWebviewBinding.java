/*
 * Holds typed references to the toolbar, the web progress view and the WebView of the
 * activity_webview layout. All three are non-null and are set once by a subclass constructor. The
 * static inflate methods build the layout through the data binding base class and cast the result
 * to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebviewBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final pro.capture.screenshot.fragment.renrelix.progress.WebProgressView webProgress;
    @NonNull
    public final android.webkit.WebView webView;

    public ActivityWebviewBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , Toolbar toolbar
        , pro.capture.screenshot.fragment.renrelix.progress.WebProgressView webProgress
        , android.webkit.WebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.webProgress = webProgress;
        this.webView = webView;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static  ActivityWebviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while activity_webview's binding class extends this one.
        return (ActivityWebviewBinding)inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, bindingComponent);
    }
}
