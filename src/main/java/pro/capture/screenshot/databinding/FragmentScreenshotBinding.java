/*
 * Abstract base for the screenshot fragment binding. It keeps an ad container, a RecyclerView and
 * a StateView handed in by a subclass constructor, plus a ScreenshotViewModel field, and inflates
 * R.layout.fragment_screenshot through ViewDataBinding.inflateInternal.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import viewmodel.ScreenshotViewModel;

public abstract class FragmentScreenshotBinding extends ViewDataBinding {


    public ScreenshotViewModel mViewModel;

    @NonNull
    public final AdContainerView adContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StateView stateView;


    public FragmentScreenshotBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AdContainerView adContainer
        , RecyclerView recyclerView
        , StateView stateView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
    }

    @NonNull
    public static FragmentScreenshotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component to the deprecated four-argument overload. That
        // overload casts whatever inflateInternal returns to this type, so a result of any other
        // type throws ClassCastException.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentScreenshotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentScreenshotBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_screenshot, root, attachToRoot, bindingComponent);
    }
}
