/*
 * Binder for one item class of a MultiTypeAdapter, inflating rows through the static
 * inflate(LayoutInflater, ViewGroup, boolean) of the given binding class. A BindItem binds itself
 * with the lifecycle owner and view model; any other item goes to binding variable 5.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.drakeet.multitype.ItemViewBinder;

import java.lang.reflect.Method;

import app.viewbind.BindItem;

/**
 * One binder serves every row of its item class; the owner, view model and binding class are fixed
 * at construction and shared by all holders it creates.
 */
public class BindingItemBinder<T> extends ItemViewBinder<T, BindingViewHolder<T>> {

    public final LifecycleOwner lifecycleOwner;
    public final ViewModel viewModel;
    public final Class<? extends ViewDataBinding> bindingClass;

    public BindingItemBinder(Class<? extends ViewDataBinding> bindingClass) {
        // With no owner or view model, rows get no lifecycle owner, and BindItems receive null for
        // both.
        this(null, null, bindingClass);
    }

    public BindingItemBinder(LifecycleOwner lifecycleOwner, ViewModel viewModel, Class<? extends ViewDataBinding> bindingClass) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.bindingClass = bindingClass;
    }

    @Override
    public BindingViewHolder<T> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ViewDataBinding binding;
        try {
            // getMethod finds only public methods and runs for every new row. A missing method, or
            // an exception inside inflate, becomes an IllegalStateException naming the class.
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // The receiver is null because inflate is static; false leaves the root unattached,
            // since RecyclerView adds it to the parent itself.
            binding = (ViewDataBinding) inflate.invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + bindingClass.getName(), e);
        }
        if (lifecycleOwner != null) {
            binding.setLifecycleOwner(lifecycleOwner);
        }
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<T> holder, T item) {
        bind(holder, item);
    }

    public void bind(BindingViewHolder<T> holder, T item) {
        // The item is stored before binding, so the holder's item is the one this call is binding.
        holder.item = item;
        if (item instanceof BindItem) {
            ((BindItem) item).bind(holder.binding, lifecycleOwner, viewModel);
        } else {
            holder.binding.setVariable(5, item);
            // Applies the new values now rather than on the next frame, so a recycled row does not
            // show its previous item's values.
            holder.binding.executePendingBindings();
        }
    }
}
