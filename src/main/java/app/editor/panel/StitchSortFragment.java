/*
 * Shows the stitch images of an edit as a horizontal list that the user can reorder by dragging or
 * shorten by deleting, then reports the result. newInstance keeps only the StitchItem entries and
 * stores them with the listener in plain fields. A recreated fragment therefore has no items and
 * removes itself in onViewCreated. The delete handling and updateDeleteButtons keep at least two
 * images, and any onEvent hands the current list to listener.onSorted and closes the tool.
 */
package app.editor.panel;

import adapter.DragSortCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;

import com.melmevan.markup.annotable.R;

import app.util.PreferenceStore;

import contract.StitchSortListener;
import contract.StitchSortView;

import java.util.ArrayList;
import java.util.List;

import app.capture2.StitchBase;
import app.capture2.StitchSession;

import pro.capture.screenshot.databinding.FragmentStitchSortBinding;
import pro.capture.screenshot.databinding.ItemSortMediaBinding;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

import app.capture.presenter.TextEditPresenter;

import app.core.AppMiscUtil;
import it.sephiroth.android.library.tooltip.Tooltip;

public class StitchSortFragment extends EditToolFragment<FragmentStitchSortBinding, TextEditPresenter> implements StitchSortView, View.OnClickListener {
    public static final String TAG = AppMiscUtil.getClassName(StitchSortFragment.class);
    public StitchSortListener listener;
    /**
     * Filled only by newInstance and shortened in place by deletions. If it is null or empty, the
     * tool closes itself when its view is created.
     */
    public List<StitchSession> items;

    public static StitchSortFragment newInstance(List<StitchBase> items, StitchSortListener listener) {
        StitchSortFragment fragment = new StitchSortFragment();
        List<StitchSession> stitches = new ArrayList<>();
        // Other EditItem types are dropped, and the stitch items keep their relative order from
        // the input.
        for (StitchBase item : items) {
            if (item instanceof StitchSession) {
                stitches.add((StitchSession) item);
            }
        }
        fragment.listener = listener;
        fragment.items = stitches;
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Back removes this tool without calling the listener, so neither reordering nor deletions
        // are reported.
        removeTool(this);
        return true;
    }

    // At least two images must remain, so deleting is only offered above that.
    public final void updateDeleteButtons() {
        // Every item's deletable flag gets the same value. Example: with 3 items all are set true;
        // after one deletion 2 remain and all are set false.
        boolean allowDeleting = items.size() > 2;
        for (StitchSession item : items) {
            item.scrollState.set(allowDeleting);
        }
    }

    @Override
    public TextEditPresenter createPresenter() {
        return new TextEditPresenter(this);
    }

    public void onPageSelected(int position) {
        // Switching pages closes the tool the same way back does.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The size check keeps the two-image minimum even if a tap arrives on a button that was
        // still shown as enabled.
        if (v.getId() == R.id.media_delete && items.size() > 2) {
            // The button carries its StitchItem as a tag, set in onBind. The index is looked up
            // before removal so the adapter can be told which position disappeared, and an item no
            // longer in the list changes nothing.
            StitchSession item = (StitchSession) v.getTag();
            int index = items.indexOf(item);
            if (index >= 0) {
                items.remove(item);
                binding.sortList.getAdapter().notifyItemRemoved(index);
            }
            // Re-run after every deletion, because reaching two items must switch off the
            // remaining buttons.
            updateDeleteButtons();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (items == null || items.isEmpty()) {
            removeTool(this);
            return;
        }

        // The adapter is built over the items field. Running updateDeleteButtons here, before the
        // adapter is attached, means the first bind already sees the right flags.
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        updateDeleteButtons();
        adapter.register(StitchSession.class, new ItemAdapter<StitchSession, ItemSortMediaBinding>(R.layout.item_sort_media, this) {
            @Override
            public void onBindViewHolder(ItemViewHolder<StitchSession, ItemSortMediaBinding> holder, StitchSession item) {
                super.onBindViewHolder(holder, item);
                ItemSortMediaBinding blinding = holder.getBinding();
                // The tag is set again on every bind, because recycled views move between items.
                blinding.mediaDelete.setTag(item);
                blinding.mediaDelete.setOnClickListener(clickListener);
            }
        });
        // Horizontal and not reversed, so left-to-right on screen follows list order.
        binding.sortList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.sortList.setAdapter(adapter);

        // Shows the drag hint once, on the first attached item.
        if (PreferenceStore.getBooleanPref("n_s_d_s", true)) {
            // The listener removes itself on the first child attach, so the hint is built at most
            // once per view. The preference n_s_d_s, default true, is set false only in the c
            // callback below, so the hint is offered again on later openings until that callback
            // has run.
            binding.sortList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View sourceView) {
                binding.sortList.removeOnChildAttachStateChangeListener(this);
                Context context = getContext();
                // getContext is null once the fragment has detached, and an attach can still
                // arrive after that.
                if (context != null) {
                    Tooltip.make(context,
                            new Tooltip.Builder(101).anchor(sourceView, Tooltip.Gravity.TOP).closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME, 6000L)
                                    .text(getResources(), R.string.drag_to_sort).fitToScreen(true)
                                    .withStyleId(R.style.ToolTipLayoutStyle).floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                                    .withCallback(new Tooltip.Callback(){
                                        @Override
                                        public void onTooltipFailed(Tooltip.TooltipView tooltip) {
                                        }

                                        @Override
                                        public void onTooltipShown(Tooltip.TooltipView tooltip) {
                                        }

                                        @Override
                                        public void onTooltipClose(Tooltip.TooltipView tooltip, boolean first, boolean second) {
                                            // Storing false here keeps the Prefs check above from
                                            // registering the listener next time.
                                            PreferenceStore.putBooleanPref("n_s_d_s", Boolean.FALSE);
                                        }

                                        @Override
                                        public void onTooltipHidden(Tooltip.TooltipView tooltip) {
                                        }
                                    })
                                    .build()
                    ).show();
                }
            }

                @Override
                public void onChildViewDetachedFromWindow(View view) {}
            });
        }

        // Dragging is handled by DragSortCallback over the adapter. The override only calls
        // Tooltip.removeAll with the context before the base move logic, and returns the base result.
        ItemTouchHelper touch = new ItemTouchHelper(new DragSortCallback(adapter) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                Tooltip.removeAll(getContext());
                return super.onMove(recyclerView, source, target);
            }
        });
        touch.attachToRecyclerView(binding.sortList);
    }

    @Override
    public void onEvent(int event, Object... data) {
        // Any event, whatever its code or data, reports the current items list to the listener and
        // then closes the tool.
        listener.onSorted(items);
        onBackPressed();
    }
}
