/*
 * Declares the binding type for layout R.layout.bk. It keeps only a toolbar and has no view model.
 * The static helpers pass that layout and a component to ViewDataBinding.a and cast the result to
 * this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;

import com.melmevan.markup.annotable.R;

public abstract class EActivityMapsBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    /**
     * The subclass picks the toolbar out of its view array and passes it here, where it is kept
     * final.
     */
    public EActivityMapsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    @Deprecated
    public static EActivityMapsBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (EActivityMapsBinding) ViewDataBinding.a(inflater, R.layout.bk, root, attachToRoot, component);
    }

    public static EActivityMapsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as inflateInternal, using the default component from DataBindingUtil.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
