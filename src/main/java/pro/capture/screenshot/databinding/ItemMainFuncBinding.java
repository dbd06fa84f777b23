/*
 * Declares the views and the handler variable for the main feature tile binding, along with
 * factory methods that inflate the item_main_func layout into a binding; the concrete subclass
 * supplies setHandler and the binding logic.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import viewbinding.FuncViewModel;

public abstract class ItemMainFuncBinding extends ViewDataBinding {

    // views
    public final androidx.appcompat.widget.AppCompatImageView funcIcon;
    public final androidx.appcompat.widget.AppCompatTextView funcPromo;
    public final android.widget.TextView funcText;
    // variables
    public FuncViewModel mHandler;

    /**
     * localFieldCount tells the base class how many observable fields the subclass watches; the
     * three views arrive already taken from the mapped layout.
     */
    public ItemMainFuncBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView funcIcon
        , androidx.appcompat.widget.AppCompatTextView funcPromo
        , android.widget.TextView funcText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.funcIcon = funcIcon;
        this.funcPromo = funcPromo;
        this.funcText = funcText;
    }

    public abstract void setHandler(FuncViewModel Handler);

    public static ItemMainFuncBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMainFuncBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only when the layout's binding is this class or a subclass;
        // attachToRoot decides whether the inflated view is added to root.
        return (ItemMainFuncBinding) ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.item_main_func, root, attachToRoot, bindingComponent);
    }
}
