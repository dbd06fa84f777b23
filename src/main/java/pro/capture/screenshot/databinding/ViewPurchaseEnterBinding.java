/*
 * Declares the base binding for the view_purchase_enter layout. It keeps the Purchase whose enter
 * text and enter action the layout shows in mPurchase, and offers factories that inflate the
 * layout and cast the result to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import billing.Purchase;

public abstract class ViewPurchaseEnterBinding extends ViewDataBinding {

    public Purchase mPurchase;

    public ViewPurchaseEnterBinding(Object bindingComponent, View root, int localFieldCount

    ) {
        super(bindingComponent, root, localFieldCount);
    }

    @Deprecated
    public static ViewPurchaseEnterBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object APPENDIX) {
        return (ViewPurchaseEnterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_purchase_enter, root, attachToRoot, APPENDIX);
    }

    public static ViewPurchaseEnterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, so callers need not supply one; the cast
        // relies on the layout producing this binding type.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
