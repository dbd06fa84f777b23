/*
 * Lets the user reorder and prune a list of document Uris before confirming. newInstance copies
 * the caller's list into uris, which is the single list that the adapter, the drag callback and
 * the delete buttons all read and change. Dragging swaps entries in place, and delete removes one
 * while always keeping at least one. Done hands the listener a copy of the final order, and Cancel
 * just signals the listener. A one-time tooltip on the first attached item explains dragging, and
 * a preference flag stops it once the tooltip closes.
 */
package app.editor.panel;

import app.util.PreferenceStore;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.GlideAccess;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import it.sephiroth.android.library.tooltip.Tooltip;

public class DocSortFragment extends Fragment {

    /**
     * a receives the confirmed order of Uris; b is called on cancel with no data.
     */
    public interface DocSortListener {
        void onSorted(List<Uri> uris);
        void onCancel();
    }

    /**
     * Final and shared by reference with DocAdapter and DragCallback, so every reorder or removal
     * here is what the done button reports.
     */
    public final List<Uri> uris = new ArrayList<>();
    public DocAdapter adapter;
    public RecyclerView recyclerView;
    public DocSortListener listener;

    public DocSortFragment() {

    }

    /**
     * The caller's list is copied rather than kept, so later drags and deletes never change the
     * list the caller passed in.
     */
    public static DocSortFragment newInstance(List<Uri> uris, DocSortListener listener) {
        DocSortFragment fragment = new DocSortFragment();
        fragment.uris.clear();
        fragment.uris.addAll(uris);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doc_sort, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.doc_sort_list);
        // Horizontal, not reversed, which is why DragCallback allows START and END drags only.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        adapter = new DocAdapter();
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.doc_sort_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.doc_sort_done).setOnClickListener(this::onDoneClick);

        // The drag callback changes uris directly, so it needs adapter to be assigned above before
        // any move can happen.
        ItemTouchHelper helper = new ItemTouchHelper(new DragCallback());
        helper.attachToRecyclerView(recyclerView);

        // Show the drag hint once, until its tooltip has been closed
        if (PreferenceStore.getBooleanPref("n_d_d_s", true)) {
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewDetachedFromWindow(View view) {

                }

                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Passes this listener to removeOnChildAttachStateChangeListener before doing anything else, so the hint work runs
                    // on the first attached child only.
                    recyclerView.removeOnChildAttachStateChangeListener(this);
                    Context context = getContext();
                    // The fragment may have been detached by the time a child attaches; without a
                    // context no tooltip is built.
                    if (context == null) {
                        return;
                    }
                    Tooltip.make(context, new Tooltip.Builder(201)
                            .anchor(view, Tooltip.Gravity.TOP).closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME, 6000L)
                            .text(getResources(), R.string.drag_to_sort)
                            .fitToScreen(true)
                            .withStyleId(R.style.ToolTipLayoutStyle)
                            .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                            .withCallback(new Tooltip.Callback() {
                                @Override public void onTooltipShown(Tooltip.TooltipView toolTip) {}
                                @Override public void onTooltipFailed(Tooltip.TooltipView toolTip) {}
                                @Override public void onTooltipHidden(Tooltip.TooltipView toolTip) {}
                                @Override
                                public void onTooltipClose(Tooltip.TooltipView toolTip, boolean byUser, boolean close) {
                                    // Cleared on any closing, whether or not the user closed it,
                                    // so the preference check above skips the hint on later views.
                                    PreferenceStore.putBooleanPref("n_d_d_s", Boolean.FALSE);
                                }
                            })
                            .build()).show();
                }
            });
        }
    }

    public final void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public final void onDoneClick(View v) {
        if (listener != null) {
            // A fresh copy, so the listener's list stays as it is even if the adapter keeps
            // changing uris afterwards.
            listener.onSorted(new ArrayList<>(uris));
        }
    }

    public class DocAdapter extends RecyclerView.Adapter<DocAdapter.DocViewHolder> {

        @NonNull
        @Override
        public DocViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.item_doc_sort, parent, false);
            return new DocViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull DocViewHolder holder, int position) {
            Uri uri = uris.get(position);
            // Loads each thumbnail straight from its Uri with DiskCacheStrategy.NONE, tying the
            // request to this fragment.
            GlideAccess.with(DocSortFragment.this)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.thumb);

            // With a single Uri left the button is hidden, so the user can't remove the last
            // document.
            holder.deleteButton.setVisibility(uris.size() > 1 ? View.VISIBLE : View.GONE);
            holder.deleteButton.setOnClickListener(v -> {
                // The position is read when the click happens, not captured at bind time, because
                // drags and earlier deletes shift items after binding.
                int pos = holder.getBindingAdapterPosition();
                // Rechecks the bounds and the size so a stale click never removes the last
                // remaining Uri or indexes past the end.
                if (pos >= 0 && pos < uris.size() && uris.size() > 1) {
                    uris.remove(pos);
                    notifyItemRemoved(pos);
                    // Rebinds the items from pos to the end so their views and delete-button
                    // visibility match the shorter list. For example, with [A, B], deleting A at
                    // pos 0 leaves size 1, and the range (0, 1) rebinds B, which then hides its
                    // button.
                    notifyItemRangeChanged(pos, uris.size() - pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return uris.size();
        }

        public class DocViewHolder extends RecyclerView.ViewHolder {

            public final RoundedImageView thumb;
            public final ImageView deleteButton;

            public DocViewHolder(@NonNull View itemView) {
                super(itemView);
                thumb = itemView.findViewById(R.id.doc_sort_thumb);
                deleteButton = itemView.findViewById(R.id.doc_sort_delete);
            }
        }
    }

    public class DragCallback extends ItemTouchHelper.SimpleCallback {

        public DragCallback() {
            // Drag flags START | END fit the horizontal list; 0 swipe flags mean onSwiped is never
            // triggered.
            super(ItemTouchHelper.START | ItemTouchHelper.END, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView,
                         @NonNull RecyclerView.ViewHolder source,
                         @NonNull RecyclerView.ViewHolder target) {

            int fromPos = source.getBindingAdapterPosition();
            int toPos = target.getBindingAdapterPosition();

            // A position of -1 means the holder is no longer bound, for example mid-removal;
            // refusing the move keeps uris and the adapter consistent.
            if (fromPos < 0 || toPos < 0 || fromPos >= uris.size() || toPos >= uris.size()) {
                return false;
            }

            // The first real move also closes the drag hint, which in turn makes onClosing clear
            // the preference.
            Tooltip.removeAll(getContext());
            // ItemTouchHelper reports a drag as a sequence of moves to neighbouring slots.
            // Swapping each pair, then notifying the same move, keeps uris in step with what is on
            // screen: dragging item 0 to slot 2 arrives as 0↔1, then 1↔2.
            Collections.swap(uris, fromPos, toPos);
            adapter.notifyItemMoved(fromPos, toPos);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
    }
}
