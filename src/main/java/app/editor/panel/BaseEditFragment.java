/*
 * Gives each editing panel a data-bound view and a presenter without per-class inflation code.
 * onCreate asks the subclass for its presenter and reflectively locates the inflate method of the
 * binding class, which by default is resolved from the subclass's type argument.
 * onCreateContentView then registers the presenter as a lifecycle observer, inflates the binding,
 * injects the presenter and returns the root view.
 */
package app.editor.panel;

import app.util.Log;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

import app.capture.presenter.BaseScreenPresenter;

import app.core.AppMiscUtil;

import androidx.databinding.ViewDataBinding;

public abstract class BaseEditFragment<T extends ViewDataBinding, P extends BaseScreenPresenter>
        extends PurchaseListenerFragment {

    public T binding;
    public P presenter;
    public Method inflateMethod;

    public Class<? extends ViewDataBinding> getBindingClass() {
        return AppMiscUtil.getSuperTypeArgument(this.getClass());
    }

    public boolean isPresenterLifecycleEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Resolved once per instance. Subclasses whose type argument is only ViewDataBinding, such as
        // SegmentEditFragment, override getBindingClass so that a concrete binding is found.
        inflateMethod = AppMiscUtil.findInflateMethod(getBindingClass());
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (presenter != null && isPresenterLifecycleEnabled()) {
            // Skipped when createPresenter returns null, as StickerListFragment's does, or when a
            // subclass opts out through isPresenterLifecycleEnabled.
            getLifecycle().addObserver(presenter);
        }
        if (inflateMethod != null) {
            try {
                // The static inflate is invoked with attachToParent false, so it does not attach
                // the root itself.
                binding = (T) inflateMethod.invoke(null, inflater, container, Boolean.FALSE);
                // 10 is the binding variable id that receives the presenter
                binding.setVariable(10, presenter);
                binding.setLifecycleOwner(this);
                return binding.getRoot();
            } catch (Exception e) {
                Log.errorWithStack(getClass().getName(), e, "inflate error");
            }
        }
        // Reached when no inflate method was found or inflation threw; the error is only logged,
        // and the fragment gets no content view.
        return null;
    }

    public abstract P createPresenter();
}
