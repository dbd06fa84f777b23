/*
 * Holds typed references to the views of the activity_web_cap layout: the nested search bar
 * binding, the toolbar, an image view and an ad container. A subclass maps these views and passes
 * them in through the constructor. The static inflate methods build the layout through the data
 * binding base class, which returns that subclass as this type.
 */
package pro.capture.screenshot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.bravolia.module.ad.view.AdContainerView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRenreLixBinding extends ViewDataBinding {

    /**
     * This is the only view reference marked as possibly null, so check it before use; the other
     * three are annotated non-null.
     */
    @Nullable
    public final AdContainerView adContainer;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final pro.capture.screenshot.databinding.WidgetSearchBarBinding searchBar;
    @NonNull
    public final Toolbar toolbar;

    public ActivityRenreLixBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , pro.capture.screenshot.databinding.WidgetSearchBarBinding searchBar
        , Toolbar toolbar
        , com.bravolia.module.ad.view.AdContainerView adContainer
        , androidx.appcompat.widget.AppCompatImageView imageView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.searchBar = searchBar;
        this.toolbar = toolbar;
        this.adContainer = adContainer;
        this.imageView = imageView;
    }

    @NonNull
    public static ActivityRenreLixBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the process-wide default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static  ActivityRenreLixBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while the layout's binding class is ActivityRenreLixBinding.
        return (ActivityRenreLixBinding)inflateInternal(inflater, R.layout.activity_web_cap, root, attachToRoot, bindingComponent);
    }
}
