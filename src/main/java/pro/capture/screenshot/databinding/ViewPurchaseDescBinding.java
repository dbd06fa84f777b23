/*
 * Declares the base binding for the view_purchase_desc layout. It keeps the Purchase the layout
 * displays in mPurchase and offers factories that inflate that layout and cast the result to this
 * type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import billing.Purchase;

public abstract class ViewPurchaseDescBinding extends ViewDataBinding {

    public Purchase mPurchase;

    public ViewPurchaseDescBinding(Object bindingComponent, View root, int localFieldCount

    ) {
        super(bindingComponent, root, localFieldCount);
    }

    @Deprecated
    public static ViewPurchaseDescBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object APPENDIX) {
        return (ViewPurchaseDescBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_purchase_desc, root, attachToRoot, APPENDIX);
    }

    public static ViewPurchaseDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, so callers need not pass one; the cast in
        // inflateInternal relies on the layout producing this binding type.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
