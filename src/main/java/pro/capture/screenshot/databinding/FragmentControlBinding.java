/*
 * Declares the base binding for the fragment_control layout. It holds a HorizontalControlView and
 * a plain View given by a subclass, and its static inflate overloads create it through the data
 * binding library.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.HorizontalControlView;

public abstract class FragmentControlBinding extends ViewDataBinding {

    public final HorizontalControlView controlBar;
    public final View extraView;

    public FragmentControlBinding(Object bindingComponent, View root, int localFieldCount
            , HorizontalControlView controlView
            , View dividerView
    ) {
        super(bindingComponent, root, localFieldCount);
        // The parameters controlView and dividerView are stored as controlBar and extraView.
        this.controlBar = controlView;
        this.extraView = dividerView;
    }

    @NonNull
    public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses DataBindingUtil's default component and delegates to the overload below.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates R.layout.fragment_control into parent, attaching only when attachToParent is
        // true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_control, parent, attachToParent, component);
    }
}
