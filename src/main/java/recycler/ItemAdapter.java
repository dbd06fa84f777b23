/*
 * A MultiType item binder that inflates one data-binding layout per holder and binds each item
 * into it. On bind it stores the holder as the root view's tag and attaches the shared click
 * listener. A click handler can therefore get the holder, and through it the item, from the
 * clicked view.
 */
package recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drakeet.multitype.ItemViewBinder;

public class ItemAdapter<T, V extends ViewDataBinding> extends ItemViewBinder<T, ItemViewHolder<T, V>> {

    public int layoutId;
    public View.OnClickListener clickListener;

    public ItemAdapter(int layoutId, View.OnClickListener clickListener){
        this.layoutId = layoutId;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<T, V> holder, T data) {
        holder.bind(data);
        View v = holder.binding.getRoot();
        v.setTag(holder);
        if (clickListener != null) {
            v.setOnClickListener(clickListener);
        }
    }

    @Override
    public ItemViewHolder<T, V> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToParent is false because the RecyclerView attaches the holder's view itself.
        return new ItemViewHolder<>(DataBindingUtil.inflate(inflater, layoutId, parent, false));
    }

}
