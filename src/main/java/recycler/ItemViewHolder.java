/*
 * A RecyclerView holder that keeps a data binding and the item last bound to it. bind records the
 * item and sets it on the binding so the layout shows it.
 */
package recycler;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<T, V extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public T item;
    public V binding;

    public ItemViewHolder(V binding){
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getItem() {
        return item;
    }

    public V getBinding() {
        return binding;
    }

    public void bind(T item){
        // The item is stored so getItem returns what the row currently displays.
        this.item = item;
        // 5 is the generated binding variable id
        binding.setVariable(5, item);
    }

}
