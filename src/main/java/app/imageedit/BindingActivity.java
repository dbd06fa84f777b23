/*
 * Builds the subclass's data-binding object by reflection, so a subclass only names its binding
 * type argument. onCreate first runs the base setup and then inflateBinding. inflateBinding
 * resolves the binding class from the generic superclass argument, invokes its static inflate
 * method with the content view as parent, and stores the result.
 */
package app.imageedit;

import app.util.Log;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.core.AppMiscUtil;

import java.lang.reflect.Method;

import pro.capture.screenshot.activity.BasePermissionActivity;

public abstract class BindingActivity<T extends ViewDataBinding> extends BasePermissionActivity {
    /**
     * Stays null when no inflate method is found or when invoking it throws.
     */
    public T binding;

    public Class<? extends ViewDataBinding> getBindingClass() {
        return AppMiscUtil.getSuperTypeArgument(getClass());
    }

    @SuppressWarnings("unchecked")
    public void inflateBinding() {
        // the binding's static inflate(LayoutInflater, ViewGroup, boolean) attaches it to the content view
        Method method = AppMiscUtil.findInflateMethod(getBindingClass());
        if (method != null) {
            ViewGroup rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            try {
                binding = (T) method.invoke(null, getLayoutInflater(), rootView, true);
            } catch (Exception error) {
                Log.errorWithStack(getTag(), error, "inflate error");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateBinding();
    }
}
