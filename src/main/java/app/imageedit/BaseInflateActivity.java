/*
 * Base activity that builds its data-binding view by reflection. onCreate finishes the parent
 * setup and then calls inflateBinding. inflateBinding takes the binding class from the subclass's
 * generic type argument, finds its static inflate method and stores the result in binding.
 */
package app.imageedit;

import android.os.Bundle;
import android.view.ViewGroup;

import java.lang.reflect.Method;

import app.core.AppMiscUtil;
import app.util.Log;

import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.activity.BasePermissionActivity;

public abstract class BaseInflateActivity<T extends ViewDataBinding> extends BasePermissionActivity {
    public T binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateBinding();
    }

    /**
     * Subclasses can override this to name the binding class directly instead of reading the
     * generic type argument.
     */
    public Class<? extends ViewDataBinding> resolveBindingClass() {
        return AppMiscUtil.getSuperTypeArgument(getClass());
    }

    // Calls the binding's static inflate method, attaching it to the content view
    public void inflateBinding() {
        Class clz = resolveBindingClass();
        Method method = AppMiscUtil.findInflateMethod(clz);
        // When there is no inflate method, no view is inflated and binding stays null, so
        // subclasses that read binding depend on this lookup succeeding.
        if (method == null) {
            return;
        }
        ViewGroup viewGroup = getWindow().getDecorView().findViewById(android.R.id.content);
        try {
            // The method is static, so the receiver is null. Passing true attaches the inflated
            // layout to the window's content view. If the call throws, the error is logged and
            // binding stays null.
            binding = (T) method.invoke(null, getLayoutInflater(), viewGroup, true);
        } catch (Exception e) {
            Log.errorWithStack(getTag(), e, "inflate error");
        }
    }
}
