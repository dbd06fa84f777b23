/*
 * Declares the function fragment binding: an AdContainerView, a ConstraintLayout function layout
 * with a Flow helper, plus one FuncViewModel variable. setFuncViewModel is abstract, so the Impl
 * decides what storing the model triggers. inflate loads R.layout.fragment_func through
 * inflateInternal, with either the default or a given binding component.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.FuncViewModel;

import com.bravolia.module.ad.view.AdContainerView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFuncBinding extends ViewDataBinding {

    /**
     * Taken from slot 1 of the mapped bindings; funcLayout and funcFlow come from slots 2 and 3.
     */
    public final com.bravolia.module.ad.view.AdContainerView adContainer;
    public final androidx.constraintlayout.helper.widget.Flow funcFlow;
    public final androidx.constraintlayout.widget.ConstraintLayout funcLayout;
    public viewbinding.FuncViewModel funcViewModel;

    public FragmentFuncBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final com.bravolia.module.ad.view.AdContainerView adContainer
            , final androidx.constraintlayout.helper.widget.Flow funcFlow
            , final androidx.constraintlayout.widget.ConstraintLayout funcLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.funcFlow = funcFlow;
        this.funcLayout = funcLayout;
    }

    public abstract void setFuncViewModel(viewbinding.FuncViewModel funcViewModel);

    public static FragmentFuncBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFuncBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object _bindingComponent) {
        // The deprecated overload with an explicit component, where the other overload ends up.
        return ((FragmentFuncBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_func, root, attachToRoot, _bindingComponent));
    }
}
