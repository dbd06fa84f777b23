/*
 * Shows a horizontal strip of picked images, each wrapped in a UriHolder, and removes an item when
 * its image is tapped. Binding tags each image view with its holder and points its click at this
 * view, and onClick hands that holder to removeItem. removeItem updates the list and adapter, then
 * passes the uri to the RemoveListener. After every add or remove, each holder's lock flag is set
 * to true only while more than one item remains.
 */
package pro.capture.screenshot.component.shot;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevan.markup.annotable.R;

import app.capture2.UriHolder;
import com.drakeet.multitype.MultiTypeAdapter;
import recycler.ItemAdapter;
import recycler.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import pro.capture.screenshot.databinding.ItemStitchMediaBinding;

public class ScreenshotStitchRecyclerView extends RecyclerView implements View.OnClickListener {

    /**
     * Backing list of the adapter; every change must be followed by the matching notify call or
     * the strip shows stale rows.
     */
    public final List<UriHolder> items = new ArrayList<>();

    public RemoveListener onRemoveListener;

    public final MultiTypeAdapter adapter = new MultiTypeAdapter(items);

    public ScreenshotStitchRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenshotStitchRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapter.register(UriHolder.class, new ItemAdapter<UriHolder, ItemStitchMediaBinding>(R.layout.item_stitch_media, null) {

            @Override
            public void onBindViewHolder(ItemViewHolder<UriHolder, ItemStitchMediaBinding> viewHolder, UriHolder item) {
                super.onBindViewHolder(viewHolder, item);
                ItemStitchMediaBinding binding = viewHolder.getBinding();
                // Re-tagging on every bind matters because rows are recycled, so a view's tag must
                // be the holder it currently shows.
                binding.imageView.setTag(item);
                binding.imageView.setOnClickListener(ScreenshotStitchRecyclerView.this);
            }
        });
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void addItem(Uri uri) {
        items.add(new UriHolder(uri));
        // The new holder sits at the last index, e.g. the third add notifies and scrolls to
        // position 2.
        adapter.notifyItemInserted(items.size() - 1);
        smoothScrollToPosition(items.size() - 1);
        // Going from one item to two flips every lock to true; removing back to one sets the
        // remaining lock to false.
        updateDeleteVisibility();
    }

    private void updateDeleteVisibility() {
        boolean show = items.size() > 1;
        for (UriHolder item : items) {
            item.lock.set(show);
        }
    }

    /**
     * Neither the listener nor the lock flags are touched here.
     */
    public void clearItems() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void removeItem(UriHolder uriHolder) {
        // indexOf matches by UriHolder.equals and yields -1 for a holder already removed, such as
        // a second tap on the same view, so nothing happens.
        int index = items.indexOf(uriHolder);
        if (index >= 0) {
            items.remove(index);
            // Needs the index from before removal, which is why the lookup comes first.
            adapter.notifyItemRemoved(index);
            if (onRemoveListener != null) {
                onRemoveListener.onItemRemoved(uriHolder.uri);
            }
            updateDeleteVisibility();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the UriHolder set in onBindViewHolder. Views with any other tag are ignored.
        if (v.getTag() instanceof UriHolder) {
            removeItem((UriHolder) v.getTag());
        }
    }

    public void setOnRemoveListener(RemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    public interface RemoveListener {
        void onItemRemoved(Uri uri);
    }
}
