/*
 * Pairs a data-binding layout with a presenter. onCreate builds the presenter through
 * createPresenter and looks up the binding class's inflate method by reflection. createView
 * invokes that method, hands the presenter to the binding and returns the root view. Subclasses
 * can pick another binding class through getBindingClass, or keep the presenter off the lifecycle
 * through usesViewBinding.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

import app.core.AppMiscUtil;
import app.editor2.BasePresenter;
import app.util.Log;
import bindings.ActivityStateBinding;

public abstract class BindingFragment<T extends ActivityStateBinding, P extends BasePresenter>
    extends PurchaseNotifier {
  public T binding;
  public P presenter;
  public Method inflateMethod;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = createPresenter();
    // Looked up once per fragment instance; when it is null, createView inflates nothing and
    // returns null.
    inflateMethod = AppMiscUtil.findInflateMethod(getBindingClass());
  }

  @Nullable
  @Override
  public View createView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (presenter != null && usesViewBinding()) {
      // Runs each time a view is created, with the fragment's own lifecycle rather than the
      // view's.
      getLifecycle().addObserver(presenter);
    }
    if (inflateMethod != null) {
      try {
        // The method is static, so the receiver is null; false keeps the new view detached from
        // the container.
        Object bindObject = inflateMethod.invoke(null, inflater, container, Boolean.FALSE);
        //noinspection unchecked
        binding = (T) bindObject;
        binding.setVariable(9, presenter);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
      } catch (Exception e) {
        // Any reflection or cast failure is logged and falls through to the null return.
        Log.errorWithStack(getClass().getName(), e, "inflate error");
      }
    }
    return null;
  }

  public boolean usesViewBinding() {
    return true;
  }

  public Class<? extends ActivityStateBinding> getBindingClass() {
    return AppMiscUtil.getSuperTypeArgument(getClass());
  }

  public abstract P createPresenter();
}
