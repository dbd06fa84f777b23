/*
 * Shows a list of RecentItem as cells whose width and height are both itemHeight. Images load
 * through Glide, and every other type shows the PDF icon. submitList and setItemHeight replace
 * state and rebind every row. Each bind attaches click and long-press listeners that hand the
 * callbacks the item of that position.
 */
package recentlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import recentmodel.RecentItem;

/**
 * Horizontal list of the recent files on the home: a thumbnail for images, the name for all.
 * A tap and a long press hand the item to the two callbacks.
 */
public final class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.Holder> {

    /**
     * Read directly by getItemCount and onBindViewHolder; it must not be null, and replacing it
     * through submitList is what triggers the redraw.
     */
    public List<RecentItem> items;
    /**
     * Whatever the callbacks return is ignored.
     */
    public final Function1<RecentItem, ?> onClick;
    public final Function1<RecentItem, ?> onLongClick;
    /**
     * WRAP_CONTENT until setItemHeight gives pixels; it is applied to both width and height, so a
     * cell wraps its content both ways.
     */
    public int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public RecentAdapter(List<RecentItem> items, Function1<RecentItem, ?> onClick, Function1<RecentItem, ?> onLongClick) {
        this.items = items;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    /**
     * Bit 1 of the mask leaves out the first argument: the list starts empty.
     */
    public RecentAdapter(List<RecentItem> items, Function1<RecentItem, ?> onClick, Function1<RecentItem, ?> onLongClick, int mask, DefaultConstructorMarker marker) {
        // With mask 1, the items argument is discarded even when non-null and an empty ArrayList
        // is used; with mask 0 it is kept. Only that bit is tested.
        this((mask & 1) != 0 ? new ArrayList<RecentItem>() : items, onClick, onLongClick);
    }

    /**
     * Every cell's layout params change, so all rows are rebound, not just one range.
     */
    public void setItemHeight(int height) {
        itemHeight = height;
        notifyDataSetChanged();
    }

    /**
     * The list is stored as given, so later changes the caller makes to it show up on the next
     * bind.
     */
    public void submitList(List<RecentItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_markup_home_recent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final RecentItem item = items.get(position);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Cells are square, as tall as the row allows.
        params.height = itemHeight;
        params.width = itemHeight;
        // Setting the params again after changing them in place makes the view request a new
        // layout with the new size.
        holder.itemView.setLayoutParams(params);
        holder.name.setText(item.getName());
        if (item.getType() == RecentItem.RecentItemType.IMAGE) {
            // centerCrop fills the square cell and cuts off whatever overflows.
            Glide.with(holder.thumb).load(item.getUri()).centerCrop().into(holder.thumb);
        } else {
            // A recycled holder may still have a load pending from an image row; clearing cancels
            // it, so it cannot finish later and cover the PDF icon.
            Glide.with(holder.thumb).clear(holder.thumb);
            holder.thumb.setImageResource(R.drawable.ic_recent_pdf);
        }
        // The listeners are set again on every bind, so a recycled holder reports the item it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.invoke(item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClick.invoke(item);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {

        public final ImageView thumb;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.recent_thumb);
            name = itemView.findViewById(R.id.recent_name);
        }
    }
}
