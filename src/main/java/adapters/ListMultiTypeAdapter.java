/*
 * A MultiTypeAdapter whose list is replaced with submitList: the change from the old list to the
 * new one is worked out with the given DiffUtil callback and dispatched as item updates.
 */
package adapters;

import androidx.recyclerview.widget.DiffUtil;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListMultiTypeAdapter extends MultiTypeAdapter {

    /**
     * Decides, per pair of old and new items, whether they are the same item and whether its
     * contents changed; submitList uses it through a DiffUtil.Callback.
     */
    public final DiffUtil.ItemCallback<Object> diffCallback;

    public ListMultiTypeAdapter(DiffUtil.ItemCallback<Object> diffCallback, List<Object> items) {
        super(items);
        this.diffCallback = diffCallback;
    }

    public Object getItem(int position) {
        List<Object> items = getItems();
        // A position outside the list gives null rather than throwing: with 5 items, positions 5
        // and -1 both give null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void submitList(List<?> list) {
        final List<Object> oldItems = getItems();
        // The adapter keeps a copy, so later edits to the caller's list are not seen until it is
        // submitted again; null clears the list.
        final List<Object> newItems = list == null ? new ArrayList<>() : new ArrayList<>(list);
        // The diff is computed on the calling thread, comparing against oldItems captured before
        // the list is replaced.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return diffCallback.areItemsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return diffCallback.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }
        });
        // The new list must be in place before the updates are dispatched, so the item
        // notifications match the adapter's new size.
        setItems(newItems);
        result.dispatchUpdatesTo(this);
    }
}
