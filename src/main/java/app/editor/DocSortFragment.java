/*
 * Lets the user reorder or delete pages before confirming a set of document URIs. newInstance
 * copies the given URIs into the fragment's own list; the horizontal RecyclerView adapter reads
 * that list, and the drag callback and the delete buttons change it in place. Done hands the
 * callback a fresh copy of the current order, while Cancel only calls onDismiss, and each does
 * nothing if no callback is set. The static accessors give the separate listener classes and the
 * inner classes one path to the fragment's state. A drag-to-sort tooltip is anchored on the first
 * item that attaches, until the user closes it once.
 */
package app.editor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.GlideAccess;
import app.util.PreferenceStore;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import it.sephiroth.android.library.tooltip.Tooltip;

public class DocSortFragment extends Fragment {
    /**
     * The working copy of the pages; it is final, so the adapter, the drag callback and the delete
     * buttons all see the same list instance.
     */
    public final List<Uri> uris;
    public DocSortCallback listener;
    public RecyclerView recyclerView;
    public DocSortAdapter adapter;

    public DocSortFragment() {
        this.uris = new ArrayList<>();
    }

    public static void cancelClicked(DocSortFragment fragment, View view) {
        fragment.onCancel(view);
    }

    public static void doneClicked(DocSortFragment fragment, View view) {
        fragment.onDone(view);
    }

    public static DocSortAdapter getAdapter(DocSortFragment fragment) {
        return fragment.adapter;
    }

    public static List getUris(DocSortFragment fragment) {
        return fragment.uris;
    }

    public static RecyclerView getRecyclerView(DocSortFragment fragment) {
        return fragment.recyclerView;
    }

    /**
     * Copies the caller's list instead of keeping it, so reorders and deletions here never change
     * the caller's list.
     */
    public static DocSortFragment newInstance(List<Uri> uris, DocSortCallback listener) {
        DocSortFragment fragment = new DocSortFragment();
        fragment.uris.clear();
        fragment.uris.addAll(uris);
        fragment.listener = listener;
        return fragment;
    }

    public final void onCancel(final View view) {
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    public final void onDone(final View view) {
        if (this.listener != null) {
            // A new ArrayList is passed, so later edits on this screen don't change the list the
            // callback received.
            this.listener.onConfirm(new ArrayList<>(this.uris));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_doc_sort, viewGroup, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = view.findViewById(R.id.doc_sort_list);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the pages scroll sideways.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
        // The adapter field is first assigned here, so getAdapter returns null until the view has
        // been created.
        this.recyclerView.setAdapter(this.adapter = new DocSortAdapter());
        view.findViewById(R.id.doc_sort_cancel).setOnClickListener(new CancelClickListener(this));
        view.findViewById(R.id.doc_sort_done).setOnClickListener(new DoneClickListener(this));
        // Long-press drag is handled by DragSwapCallback; swiping is disabled by its zero swipe
        // flags.
        new ItemTouchHelper(new DragSwapCallback()).attachToRecyclerView(this.recyclerView);
        // Show the drag-to-sort hint once
        if (PreferenceStore.getBooleanPref("n_d_d_s", true)) {
            // The tooltip needs an anchor view, so it waits for the first child to attach instead
            // of showing at once; the preference stays true until the tooltip closes, so the hint
            // comes back on later visits until then.
            this.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewDetachedFromWindow(final View view) {
                }

                @Override
                public void onChildViewAttachedToWindow(final View view) {
                    // The listener removes itself first, so only the first attached child anchors
                    // a tooltip even if more children attach during the same layout.
                    DocSortFragment.getRecyclerView(DocSortFragment.this).removeOnChildAttachStateChangeListener(this);
                    final Context context = DocSortFragment.this.getContext();
                    // The fragment may already be detached when a child attaches; without a
                    // context no tooltip is shown and the preference stays true.
                    if (context == null) {
                        return;
                    }
                    // The tooltip closes on any touch without consuming it, or after 6000 ms; only
                    // onTooltipClose records the hint as seen.
                    Tooltip.make(context, new Tooltip.Builder(201).anchor(view, Tooltip.Gravity.TOP).closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME, 6000L).text(DocSortFragment.this.getResources(), R.string.drag_to_sort).fitToScreen(true).withStyleId(R.style.ToolTipLayoutStyle).floatingAnimation(Tooltip.AnimationBuilder.DEFAULT).withCallback(new Tooltip.Callback() {
                        @Override
                        public void onTooltipClose(final Tooltip.TooltipView tooltip, final boolean b, final boolean b2) {
                            PreferenceStore.putBooleanPref("n_d_d_s", Boolean.FALSE);
                        }

                        @Override
                        public void onTooltipFailed(final Tooltip.TooltipView tooltip) {
                        }

                        @Override
                        public void onTooltipShown(final Tooltip.TooltipView tooltip) {
                        }

                        @Override
                        public void onTooltipHidden(final Tooltip.TooltipView tooltip) {
                        }
                    }).build()).show();
                }
            });
        }
    }

    /**
     * Inner adapter over the enclosing fragment's uris, where each adapter position is the index
     * in that list.
     */
    public class DocSortAdapter extends RecyclerView.Adapter<DocSortAdapter.DocSortViewHolder> {
        public static void onDeleteClick(DocSortAdapter adapter, DocSortViewHolder holder, View view) {
            adapter.removeItem(holder, view);
        }

        @Override
        public int getItemCount() {
            return DocSortFragment.getUris(DocSortFragment.this).size();
        }

        /**
         * Uses the holder's current binding position rather than the position captured at bind
         * time, because earlier deletions and moves shift indexes. At least one page must remain:
         * with one item, or a stale position of -1, nothing happens. Example: with 3 pages,
         * deleting position 0 leaves 2, then positions 0 and 1 (count 2 - 0) are marked changed so
         * they rebind with their new indexes.
         */
        public final void removeItem(DocSortViewHolder holder, View view) {
            int pos = holder.getBindingAdapterPosition();
            if (pos >= 0 && pos < DocSortFragment.getUris(DocSortFragment.this).size() && DocSortFragment.getUris(DocSortFragment.this).size() > 1) {
                DocSortFragment.getUris(DocSortFragment.this).remove(pos);
                notifyItemRemoved(pos);
                notifyItemRangeChanged(pos, DocSortFragment.getUris(DocSortFragment.this).size() - pos);
            }
        }

        @Override
        public DocSortViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_doc_sort, viewGroup, false);
            return new DocSortViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final DocSortViewHolder holder, final int position) {
            final Uri uri = (Uri) DocSortFragment.getUris(DocSortFragment.this).get(position);
            // Glide loads each thumbnail asynchronously into the rounded image view, using its
            // automatic disk-cache strategy.
            GlideAccess.with(DocSortFragment.this).load(uri).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).into(holder.thumb);
            // The delete button is hidden when only one page is left, matching the size check in
            // removeItem.
            holder.deleteButton.setVisibility(DocSortFragment.getUris(DocSortFragment.this).size() > 1 ? View.VISIBLE : View.GONE);
            // Each bind creates a listener that holds the holder itself, so removeItem reads the
            // position at click time.
            holder.deleteButton.setOnClickListener(new ThumbClickListener(this, holder));
        }

        public class DocSortViewHolder extends RecyclerView.ViewHolder {
            public final RoundedImageView thumb;
            public final ImageView deleteButton;

            public DocSortViewHolder(View itemView) {
                super(itemView);
                thumb = itemView.findViewById(R.id.doc_sort_thumb);
                deleteButton = itemView.findViewById(R.id.doc_sort_delete);
            }
        }
    }

    /**
     * Receives the result of the sort screen: onConfirm gets the reordered list, and onDismiss is
     * called on cancel.
     */
    public interface DocSortCallback {
        void onConfirm(List<Uri> uris);

        void onDismiss();
    }

    /**
     * Drag handler that exchanges two pages each time a dragged item moves over another.
     */
    public class DragSwapCallback extends ItemTouchHelper.SimpleCallback {
        public DragSwapCallback() {
            // Drag flags 48 are ItemTouchHelper.START | END (16 | 32), which suits the horizontal
            // list; swipe flags 0 turn swiping off.
            super(48, 0);
        }

        @Override
        public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int n) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
            final int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
            final int bindingAdapterPosition2 = target.getBindingAdapterPosition();
            // Both positions are checked against the list, so a stale holder (position -1) cannot
            // cause an out-of-range swap; returning false tells ItemTouchHelper no move took
            // place.
            if (bindingAdapterPosition >= 0 && bindingAdapterPosition2 >= 0 && bindingAdapterPosition < DocSortFragment.getUris(DocSortFragment.this).size() && bindingAdapterPosition2 < DocSortFragment.getUris(DocSortFragment.this).size()) {
                // Any drag hint still on screen is dismissed once the user actually drags.
                Tooltip.removeAll(DocSortFragment.this.getContext());
                // The two entries are swapped and the adapter is told of a move rather than a
                // change, so RecyclerView animates the exchange while the drag goes on.
                Collections.swap(DocSortFragment.getUris(DocSortFragment.this), bindingAdapterPosition, bindingAdapterPosition2);
                DocSortFragment.getAdapter(DocSortFragment.this).notifyItemMoved(bindingAdapterPosition, bindingAdapterPosition2);
                return true;
            }
            return false;
        }
    }
}
