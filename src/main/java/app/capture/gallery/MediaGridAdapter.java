/*
 * Shows cursor-backed media in a grid, with a capture hint cell and checkable media cells whose
 * check marks follow a SelectionManager. Each row is classified by getItemViewType, created in
 * onCreateViewHolder and filled in onBindViewHolder. A tap on a cell's check or thumbnail either
 * toggles selection through the manager or asks previewListener to show a preview. Before an item
 * is added, filterItem rejects it if the manager finds an incapable cause. The adapter registers
 * as the manager's listener, so every selection change calls refreshSelection, which redraws all
 * cells and notifies selectionListener.
 */
package app.capture.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevan.markup.annotable.R;

import model.MediaItem;
import model.IncapableCause;
import model.PickerConfig;
import model.Album;

import selection.SelectionManager;

import java.util.Set;

import pro.capture.screenshot.component.matisse.widget.CheckView;
import pro.capture.screenshot.component.matisse.widget.MediaGrid;

public class MediaGridAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> implements MediaGrid.OnMediaGridClickListener, SelectionManager.SelectionListener {

    /**
     * Read on each use for the countable, single-selection, maxSelectable and thumbnailScale
     * settings.
     */
    public PickerConfig config = PickerConfig.getInstance();
    public RecyclerView recyclerView;
    public final Drawable placeholder;
    /**
     * Zero means not yet computed. getThumbSize fills it on the first media bind and then returns
     * the cached value.
     */
    public int thumbSize;
    public final SelectionManager selection;
    public OnSelectionChangedListener selectionListener;
    public OnPreviewRequestListener previewListener;

    public MediaGridAdapter(Context context, SelectionManager selectionManager, RecyclerView recyclerView) {
        super(null);
        selection = selectionManager;
        // After this call the manager's selected, deselected and set-changed callbacks all reach
        // refreshSelection.
        selection.registerListener(this);
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[] {R.attr.item_placeholder});
        placeholder = array.getDrawable(0);
        array.recycle();
        this.recyclerView = recyclerView;
    }

    /**
     * The hint click is handled only when the view's context, for example the hosting activity,
     * implements OnHintClickListener. Otherwise the click does nothing.
     */
    public static void dispatchHintClick(View v) {
        Context context = v.getContext();
        if (context instanceof OnHintClickListener) ((OnHintClickListener) context).onHintTapped();
    }

    @Override
    public void onCheckClicked(CheckView checkView, MediaItem item, RecyclerView.ViewHolder holder) {
        if (config.countable) {
            // Integer.MIN_VALUE is treated as "not checked", so any other number means the item is
            // selected and a tap removes it. An item is added only when filterItem passes.
            if (selection.checkedNumOf(item) != Integer.MIN_VALUE) selection.remove(item);
            else if (filterItem(holder.itemView.getContext(), item)) selection.add(item);
        } else {
            if (selection.isSelected(item)) selection.remove(item);
            else if (filterItem(holder.itemView.getContext(), item)) selection.add(item);
        }
    }

    // View type 1 is the capture hint item, 2 a media item
    @Override
    public int getItemViewType(int type, Cursor cursor) {
        // The kind is decided only by the row under the cursor. The first argument is not read.
        return MediaItem.valueOf(cursor).isCapture() ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        if (holder instanceof HintViewHolder) {
            TextView hintView = ((HintViewHolder) holder).hintView;
            Drawable[] drawables = hintView.getCompoundDrawables();
            // The hint's compound icons are tinted with the theme's capture_textColor. SRC_IN
            // keeps each icon's shape and replaces its colour. If the attribute is missing, the
            // colour defaults to 0.
            TypedArray array = holder.itemView.getContext().getTheme().obtainStyledAttributes(new int[] {R.attr.capture_textColor});
            int color = array.getColor(0, 0);
            array.recycle();
            for (Drawable drawable: drawables) {
                if (drawable != null) {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
        } else if (holder instanceof MediaViewHolder) {
            // The grid receives the thumbnail size, the placeholder, the countable and
            // single-selection flags, and the holder before the item itself is bound.
            MediaItem item = MediaItem.valueOf(cursor);
            ((MediaViewHolder) holder).mediaGrid.preBindMedia(new MediaGrid.BindInfo(getThumbSize(((MediaViewHolder) holder).mediaGrid.getContext()), placeholder, config.countable, config.singleSelectionMode(), holder));
            ((MediaViewHolder) holder).mediaGrid.bindMedia(item);
            ((MediaViewHolder) holder).mediaGrid.setOnMediaGridClickListener(this);
            // Runs on every bind, which is how the notifyDataSetChanged in refreshSelection brings
            // each visible check mark up to date.
            updateCheckState(item, ((MediaViewHolder) holder).mediaGrid);
        }
    }

    @Override
    public void onItemClicked(MediaItem item, RecyclerView.ViewHolder holder) {
        // A tap on the item opens its preview with no album and hideThumbnail set to true.
        if (previewListener != null) previewListener.onPreviewRequested(null, item, holder.getAdapterPosition(), true);
    }

    @Override
    public void onItemDeselected(MediaItem item) {
        refreshSelection();
    }

    @Override
    public void onItemSelected(MediaItem item) {
        refreshSelection();
    }

    @Override
    public void onSelectionSetChanged(Set<MediaItem> selectedItems) {
        refreshSelection();
    }

    @Override
    public void onThumbnailClicked(ImageView thumbnail, MediaItem item, RecyclerView.ViewHolder holder) {
        // When more than one item may be picked, a thumbnail tap toggles selection just as the
        // check does. With maxSelectable at 1 or less, the tap opens a preview instead, with
        // hideThumbnail false.
        if (config.maxSelectable > 1) onCheckClicked(null, item, holder);
        else if (previewListener != null) previewListener.onPreviewRequested(null, item, holder.getAdapterPosition(), false);
    }

    public final boolean filterItem(Context context, MediaItem item) {
        // The cause is passed to handleCause whether or not one was found. The item passes only
        // when the cause is null.
        IncapableCause incapableCause = selection.findIncapableCause(item);
        IncapableCause.handleCause(context, incapableCause);
        return (incapableCause == null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_capture_item, parent, false);
            RecyclerView.ViewHolder holder = new HintViewHolder(itemView);
            // Hint cell clicks go through ClickDispatcher to dispatchHintClick. Any view type
            // other than 1 or 2 gets a null holder.
            holder.itemView.setOnClickListener(new ClickDispatcher());
            return holder;
        } else if (viewType == 2) {
            return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_grid_item, parent, false));
        }
        return null;
    }

    public final int getThumbSize(Context context) {
        if (thumbSize == 0) {
            // The cast requires a GridLayoutManager. Example: width 1080 px, spacing 8 px and 3
            // spans give 1080 − 16 = 1064, then 1064 / 3 = 354 (integer division), then 177 with a
            // scale of 0.5, since *= truncates back to int.
            int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
            thumbSize = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.photo_grid_spacing) * (spanCount - 1);
            thumbSize /= spanCount;
            thumbSize *= config.thumbnailScale;
        }
        return thumbSize;
    }

    public final void refreshSelection() {
        // Rebinds all visible cells so each check mark and its enabled state are refreshed, then
        // tells the outside listener.
        notifyDataSetChanged();
        if (selectionListener != null) selectionListener.onSelectionChanged();
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        selectionListener = listener;
    }

    public void setPreviewListener(OnPreviewRequestListener listener) {
        previewListener = listener;
    }

    public final void updateCheckState(MediaItem item, MediaGrid mediaGrid) {
        // Single-selection mode leaves the check view as it was bound.
        if (config.singleSelectionMode()) return;
        if (config.countable) {
            int checkedNum = selection.checkedNumOf(item);
            // A positive number is shown on selected items. Unselected items are disabled and
            // cleared once the maximum is reached, and stay enabled below it.
            if (checkedNum > 0) {
                mediaGrid.setCheckEnabled(true);
                mediaGrid.setCheckedNum(checkedNum);
            } else {
                if (selection.maxSelectableReached()) {
                    mediaGrid.setCheckEnabled(false);
                    mediaGrid.setCheckedNum(Integer.MIN_VALUE);
                } else {
                    mediaGrid.setCheckEnabled(true);
                    mediaGrid.setCheckedNum(checkedNum);
                }
            }
        } else {
            if (selection.isSelected(item)) {
                mediaGrid.setCheckEnabled(true);
                mediaGrid.setChecked(true);
            } else {
                // Once the maximum is reached, unselected items are disabled as well as unchecked,
                // so no further picks can be made from the grid.
                if (selection.maxSelectableReached()) {
                    mediaGrid.setCheckEnabled(false);
                    mediaGrid.setChecked(false);
                } else {
                    mediaGrid.setCheckEnabled(true);
                    mediaGrid.setChecked(false);
                }
            }
        }
    }

    public static class HintViewHolder extends RecyclerView.ViewHolder {

        public TextView hintView;

        public HintViewHolder(View itemView) {
            super(itemView);
            hintView = itemView.findViewById(R.id.hint);
        }
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {

        public MediaGrid mediaGrid;

        public MediaViewHolder(View itemView) {
            super(itemView);
            // The cast requires media_grid_item's root view to be a MediaGrid.
            mediaGrid = (MediaGrid) itemView;
        }
    }

    public interface OnHintClickListener {
        void onHintTapped();
    }

    public interface OnPreviewRequestListener {
        void onPreviewRequested(Album album, MediaItem item, int adapterPosition, boolean hideThumbnail);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }
}
