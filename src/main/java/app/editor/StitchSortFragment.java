/*
 * Lets the user reorder and prune stitch sessions in a horizontal, drag-sortable row. newInstance
 * keeps only the StitchSession entries of the given list. onViewCreated binds them to a
 * TypedAdapter, attaches drag sorting through ItemTouchHelper and may show a one-time drag hint.
 * The same list object is given to the adapter and used by the delete handler and by onItemAction.
 * Deletion is guarded so that at least two sessions remain, and onItemAction reports the list to
 * the FilterView callback before the fragment closes.
 */
package app.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import adapter.DragSortCallback;
import adapter.TypedAdapter;
import contract.FilterView;
import contract.ItemListener;
import app.capture2.StitchBase;
import app.capture2.StitchSession;
import app.editor2.BottomEditPresenter;
import pro.capture.screenshot.databinding.FragmentStitchSortBinding;
import pro.capture.screenshot.databinding.ItemSortMediaBinding;
import recycler.ItemAdapter;
import recycler.ItemViewHolder;
import app.dialog.AppMiscUtil;
import it.sephiroth.android.library.tooltip.Tooltip;

public class StitchSortFragment extends BaseEditFragment<FragmentStitchSortBinding, BottomEditPresenter> implements ItemListener, View.OnClickListener {

    public static final String TAG = AppMiscUtil.getClassName(StitchSortFragment.class);

    public FilterView callback;
    /**
     * Holds only StitchSession entries and is set by newInstance. If it is null or empty,
     * onViewCreated removes the fragment.
     */
    public List<StitchSession> sortItems;

    /**
     * Filters with instanceof, so other StitchBase subtypes and null entries are dropped. For
     * example, [session, other, session] yields two items. A null list throws when iterated.
     */
    public static StitchSortFragment newInstance(List<StitchBase> list, FilterView callback) {
        StitchSortFragment fragment = new StitchSortFragment();
        List<StitchSession> items = new ArrayList<>();
        for (StitchBase r : list) {
            if (r instanceof StitchSession) {
                items.add((StitchSession) r);
            }
        }
        fragment.callback = callback;
        fragment.sortItems = items;
        return fragment;
    }

    // Deleting is allowed only while more than two items remain.
    public final void updateDeleteVisibility() {
        // Every item's scrollState gets the same flag. With three items all are true, and after
        // one deletion leaves two, all switch to false together.
        boolean visible = sortItems.size() > 2;
        for (StitchSession item : sortItems) {
            item.scrollState.set(visible);
        }
    }

    @Override
    public BottomEditPresenter createPresenter() {
        return new BottomEditPresenter(this);
    }

    @Override
    public void onItemTapped(int index) {
        // Any item tap just closes the fragment; the index is ignored.
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to mark the back press as handled once the fragment has removed itself.
        removeFragment(this);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.media_delete) {
            // Repeats the size rule from updateDeleteVisibility, so a click when only two items
            // remain changes nothing.
            if (sortItems.size() > 2) {
                // The item comes from the tag set in bind. indexOf relies on equals, and a
                // negative index skips removal but still refreshes the visibility flags.
                StitchSession item = (StitchSession) v.getTag();
                int index = sortItems.indexOf(item);
                if (index >= 0) {
                    sortItems.remove(item);
                    // Uses the index taken before removal, so the adapter is told exactly which
                    // row went away rather than rebinding everything.
                    binding.recyclerView.getAdapter().notifyItemRemoved(index);
                }
                updateDeleteVisibility();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a null or empty list there is nothing to sort, so the else branch removes the
        // fragment.
        if (sortItems != null && !sortItems.isEmpty()) {
            TypedAdapter adapter = new TypedAdapter(sortItems);
            // Flags are set before the adapter is attached, so the first rows bound already follow
            // the size rule.
            updateDeleteVisibility();
            adapter.register(StitchSession.class, new ItemAdapter<StitchSession, ItemSortMediaBinding>(R.layout.item_sort_media, this) {
                @Override
                public void bind(ItemViewHolder<StitchSession, ItemSortMediaBinding> holder, StitchSession item) {
                    super.bind(holder, item);
                    ItemSortMediaBinding binding = holder.getBinding();
                    // The item is stored on the delete control so onClick can read it back from the view's
                    // tag.
                    binding.mediaDelete.setTag(item);
                    binding.mediaDelete.setOnClickListener(clickListener);
                }
            });
            // Horizontal and not reversed, so sessions appear left to right in list order.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerView.setAdapter(adapter);
            // Show the drag hint once, anchored to the first attached item.
            if (c7.u0_2.b("n_s_d_s", true)) {
                binding.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewDetachedFromWindow(View v) {
                    }

                    @Override
                    public void onChildViewAttachedToWindow(View v) {
                        // The listener unregisters itself on the first attach, so each view
                        // creation builds at most one tooltip even as more rows attach.
                        binding.recyclerView.removeOnChildAttachStateChangeListener(this);
                        Context context = getContext();
                        // The fragment may already be detached when a row attaches; without a
                        // context no tooltip is built.
                        if (context != null) {
                            // The tooltip closes on any touch without consuming it, or after 6000
                            // ms.
                            Tooltip.make(context, new Tooltip.Builder(101)
                                    .anchor(v, Tooltip.Gravity.TOP)
                                    .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME, 6000L)
                                    .text(getResources(), R.string.drag_to_sort)
                                    .fitToScreen(true)
                                    .withStyleId(R.style.ToolTipLayoutStyle)
                                    .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                                    .withCallback(new Tooltip.Callback() {
                                        @Override
                                        public void onTooltipClose(Tooltip.TooltipView view, boolean tap, boolean outside) {
                                            // On close, c7.u0_2.i is called with the same key the
                                            // check above reads, together with FALSE.
                                            c7.u0_2.i("n_s_d_s", Boolean.FALSE);
                                        }

                                        @Override
                                        public void onTooltipFailed(Tooltip.TooltipView view) {
                                        }

                                        @Override
                                        public void onTooltipShown(Tooltip.TooltipView view) {
                                        }

                                        @Override
                                        public void onTooltipHidden(Tooltip.TooltipView view) {
                                        }
                                    })
                                    .build()).show();
                        }
                    }
                });
            }

            ItemTouchHelper helper = new ItemTouchHelper(new DragSortCallback(adapter) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                    // A drag clears any tooltips on this context before DragSortCallback handles
                    // the actual move and its result.
                    Tooltip.removeAll(getContext());
                    return super.onMove(recyclerView, current, target);
                }
            });
            helper.attachToRecyclerView(binding.recyclerView);
        } else {
            removeFragment(this);
        }
    }

    @Override
    public void onItemAction(int action, Object... data) {
        // Passes the fragment's list, after any deletions, to the callback, then closes through
        // onBackPressed. The action and data arguments are ignored.
        callback.showFilters(sortItems);
        onBackPressed();
    }
}
