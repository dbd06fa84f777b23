/*
 * Declares the typed handle for the stitch-sort layout. It holds two icon views and a RecyclerView
 * resolved by the concrete binding, plus the view model and presenter variables that the binding
 * may set. The static inflate methods inflate fragment_stitch_sort and cast the result to this
 * type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.TextEditPresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentStitchSortBinding extends ViewDataBinding {

    /**
     * Stores the views passed in by the subclass and forwards the local observable count to the
     * base.
     */
    public FragmentStitchSortBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconicsImageView sortUpIcon
        , IconicsImageView sortDownIcon
        , RecyclerView sortList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sortUpIcon = sortUpIcon;
        this.sortDownIcon = sortDownIcon;
        this.sortList = sortList;
    }

    // variables
    public TextSettings viewModel;
    public TextEditPresenter presenter;

    // views
    public final IconicsImageView sortUpIcon;
    public final IconicsImageView sortDownIcon;
    public final RecyclerView sortList;

    public static FragmentStitchSortBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This deprecated overload takes an explicit binding component, while the three-argument form
     * supplies the default one.
     */
    @Deprecated
    public static FragmentStitchSortBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return (FragmentStitchSortBinding) inflateInternal(inflater, R.layout.fragment_stitch_sort, root, attachToRoot, _bindingComponent);
    }

}
