/*
 * Declares the main fragment binding: one IconicsImageView button plus a CropSettings view model
 * and a SettingsPresenter. Subclasses pass the button found in the layout to the constructor, and
 * inflate loads R.layout.fragment_main through inflateInternal.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public abstract class FragmentMainBinding extends ViewDataBinding {

    public final com.mikepenz.iconics.view.IconicsImageView iconButton;
    public CropSettings mainViewModel;
    public SettingsPresenter mainPresenter;

    public FragmentMainBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final IconicsImageView iconButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconButton = iconButton;
    }

    public static FragmentMainBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Delegates with the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMainBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object _bindingComponent) {
        // The explicit-component overload; the result is cast to this binding type.
        return ((FragmentMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, _bindingComponent));
    }
}
