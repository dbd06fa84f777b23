/*
 * Shows one set of sticker drawables as a horizontally paged grid of three rows by seven columns,
 * and adds the tapped sticker through callback. onViewCreated turns iconIds into Sticker
 * models and pads them with placeholder items so that every grid slot has an entry. It also sizes
 * each cell from the pager height and screen width. Finally it wires a RecyclerView with a page
 * indicator and a PageSnapper that share the same 3 by 7 shape. The static id arrays are the sets
 * that StickerEditFragment hands to each page.
 */
package app.editor.panel;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevan.markup.annotable.R;

import com.drakeet.multitype.MultiTypeAdapter;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import pro.capture.screenshot.databinding.FragmentStickerListBinding;
import pro.capture.screenshot.databinding.ItemStickerBinding;

import model.Sticker;

import app.capture.presenter.StickerPresenter;

import app.util.DisplayUtils;

import arrange.ColumnTransform;

import pager.PageArranger;
import pager.PageSnapper;

import tools.StickerView;

public class StickerListFragment extends EditToolFragment<FragmentStickerListBinding, StickerPresenter>
        implements View.OnClickListener {
    /**
     * Receives addSticker on taps and closeTool on back.
     */
    public StickerView callback;

    /**
     * Fields are assigned directly, and iconIds must be non-null before onViewCreated iterates
     * over it.
     */
    public static StickerListFragment newInstance(StickerView callback, int[] iconIds) {
        StickerListFragment f = new StickerListFragment();
        f.callback = callback;
        f.iconIds = iconIds;
        return f;
    }

    // symbols
    public static final int[] symbolIconIds = new int[]{
            R.drawable.b_num_one,
            R.drawable.b_num_two,
            R.drawable.b_num_three,
            R.drawable.b_num_four,
            R.drawable.b_num_five,
            R.drawable.b_num_six,
            R.drawable.b_num_seven,
            R.drawable.b_num_eight,
            R.drawable.b_num_nine,
            R.drawable.b_num_ten,
            R.drawable.b_num_one_hundred,
            R.drawable.b_arrow_back_1,
            R.drawable.b_arrow_diagonal,
            R.drawable.b_arrow_diagonal_1,
            R.drawable.b_arrow_double,
            R.drawable.b_arrow_double_2,
            R.drawable.b_arrow_down_1,
            R.drawable.b_arrow_down_3,
            R.drawable.b_arrow_down_4,
            R.drawable.b_arrow_down_5,
            R.drawable.b_arrow_left_1,
            R.drawable.b_arrow_next_1,
            R.drawable.b_arrow_right,
            R.drawable.b_arrow_up_2,
            R.drawable.b_flag_forbidden,
            R.drawable.b_flag_no_entry,
            R.drawable.b_flag_sos,
            R.drawable.b_flag_stop,
            R.drawable.b_no_bikes,
            R.drawable.b_no_litter,
            R.drawable.b_no_pedestrian,
            R.drawable.b_no_phone,
            R.drawable.b_no_smoking,
            R.drawable.b_no_underage,
            R.drawable.b_no_water,
            R.drawable.b_notice_warning,
            R.drawable.b_notice_zebra_crossing,
            R.drawable.b_num_zero,
            R.drawable.b_203c,
            R.drawable.b_2049,
            R.drawable.b_2753,
            R.drawable.b_2665,
            R.drawable.b_flag_cancel,
            R.drawable.b_flag_checked,
            R.drawable.b_274e,
            R.drawable.b_2705
    };

    /**
     * Order in each array is the grid order, and StickerEditFragment uses element 0 as the tab
     * icon, so none of these arrays may be empty.
     */
    public static final int[] gestureIconIds = new int[]{
            // gestures
            R.drawable.b_1f44d,
            R.drawable.b_1f44e,
            R.drawable.b_1f44c,
            R.drawable.b_1f446,
            R.drawable.b_1f447,
            R.drawable.b_1f448,
            R.drawable.b_1f449,
            R.drawable.b_1f4aa,
            R.drawable.b_1f44a,
            R.drawable.b_1f44b,
            R.drawable.b_1f44f,
            R.drawable.b_1f64c,
            R.drawable.b_1f64f,
            R.drawable.b_1f91a,
            R.drawable.b_1f91b,
            R.drawable.b_1f91c,
            R.drawable.b_1f91d,
            R.drawable.b_1f91e,
            R.drawable.b_1f91f,
            R.drawable.b_1f450,
            R.drawable.b_1f590,
            R.drawable.b_1f595,
            R.drawable.b_1f596,
            R.drawable.b_1f918,
            R.drawable.b_1f919,
            R.drawable.b_1f932,
            R.drawable.b_261d,
            R.drawable.b_270a,
            R.drawable.b_270b,
            R.drawable.b_270c,
            R.drawable.b_270d
    };

    // emoji
    public static final int[] emojiIconIds = new int[]{
            R.drawable.e_1f92a,
            R.drawable.e_1f92b,
            R.drawable.e_1f92c,
            R.drawable.e_1f92d,
            R.drawable.e_1f92e,
            R.drawable.e_1f92f,
            R.drawable.e_1f644,
            R.drawable.e_1f910,
            R.drawable.e_1f911,
            R.drawable.e_1f912,
            R.drawable.e_1f913,
            R.drawable.e_1f914,
            R.drawable.e_1f915,
            R.drawable.e_1f917,
            R.drawable.e_1f923,
            R.drawable.e_1f924,
            R.drawable.e_1f925,
            R.drawable.e_1f927,
            R.drawable.e_1f928,
            R.drawable.e_1f929,
            R.drawable.e_1f970,
            R.drawable.e_1f973,
            R.drawable.e_1f974,
            R.drawable.e_1f975,
            R.drawable.e_1f976,
            R.drawable.e_1f60a,
            R.drawable.e_1f60b,
            R.drawable.e_1f60c,
            R.drawable.e_1f60d,
            R.drawable.e_1f60e,
            R.drawable.e_1f60f,
            R.drawable.e_1f600,
            R.drawable.e_1f601,
            R.drawable.e_1f602,
            R.drawable.e_1f603,
            R.drawable.e_1f604,
            R.drawable.e_1f605,
            R.drawable.e_1f606,
            R.drawable.e_1f607,
            R.drawable.e_1f641,
            R.drawable.e_1f642,
            R.drawable.e_1f608,
            R.drawable.e_1f609,
            R.drawable.e_1f610,
            R.drawable.e_1f611,
            R.drawable.e_1f612,
            R.drawable.e_1f613,
            R.drawable.e_1f616,
            R.drawable.e_1f617,
            R.drawable.e_1f614,
            R.drawable.e_1f615,
            R.drawable.e_1f61a,
            R.drawable.e_1f61b,
            R.drawable.e_1f618,
            R.drawable.e_1f619,
            R.drawable.e_1f61e,
            R.drawable.e_1f61f,
            R.drawable.e_1f61c,
            R.drawable.e_1f61d,
            R.drawable.e_1f622,
            R.drawable.e_1f623,
            R.drawable.e_1f620,
            R.drawable.e_1f621,
            R.drawable.e_1f626,
            R.drawable.e_1f627,
            R.drawable.e_1f624,
            R.drawable.e_1f625,
            R.drawable.e_1f62a,
            R.drawable.e_1f62b,
            R.drawable.e_1f628,
            R.drawable.e_1f629,
            R.drawable.e_1f62e,
            R.drawable.e_1f62f,
            R.drawable.e_1f62c,
            R.drawable.e_1f62d,
            R.drawable.e_1f632,
            R.drawable.e_1f633,
            R.drawable.e_1f630,
            R.drawable.e_1f631,
            R.drawable.e_1f636,
            R.drawable.e_1f637,
            R.drawable.e_1f634,
            R.drawable.e_1f635,
            R.drawable.e_1f63a,
            R.drawable.e_1f63b,
            R.drawable.e_1f640,
            R.drawable.e_1f638,
            R.drawable.e_1f639,
            R.drawable.e_1f63e,
            R.drawable.e_1f63c,
            R.drawable.e_1f63d,
            R.drawable.e_1f63f
    };

    /**
     * The set shown by this page; when StickerEditFragment creates the page, it is one of the
     * static arrays.
     */
    public int[] iconIds;

    @Override
    public boolean onBackPressed() {
        callback.onMainTabSelected(R.id.main_sticker);
        // Closes the sticker tool, then returns whatever the superclass answers for the back
        // press.
        return super.onBackPressed();
    }

    @Override
    public StickerPresenter createPresenter() {
        // With no presenter, BaseEditFragment skips the lifecycle observer, and the binding
        // receives null as its presenter variable.
        return null;
    }

    public int[] getIconIds() {
        return iconIds;
    }

    public void onPageShown() {
        // StickerEditFragment calls this when the user moves forward onto this tab, asking the
        // indicator to show the first page.
        if (binding.pageIndicator != null) {
            binding.pageIndicator.showFirstPage();
        }
    }

    /**
     * Called instead for backward moves onto this tab, asking the indicator to show the last page.
     */
    public void onPageHidden() {
        if (binding.pageIndicator != null) {
            binding.pageIndicator.showLastPage();
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with an ItemViewHolder are handled; its item is cast to Sticker,
        // and that item's resId is the drawable passed to addSticker.
        if (v.getTag() instanceof ItemViewHolder) {
            final Sticker model = (Sticker) ((ItemViewHolder<?, ?>) v.getTag()).getItem();
            callback.addSticker(model.resId);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final int[] iconIds = getIconIds();
        final List<Sticker> models = new ArrayList<>();
        for (int iconId : iconIds) {
            models.add(new Sticker(iconId));
        }

        // three rows fill the pager height; seven columns share the screen width
        final int size = DisplayUtils.getDimenPx(R.dimen.sticker_viewpager_height) / 3;
        // Splits the spare width of each seventh of the screen equally left and right. For
        // example, a 300 px pager height gives size 100 and a 1080 px screen gives 1080 / 7 = 154,
        // so padding is (154 - 100) / 2 = 27 per side. When cells are wider than a seventh, the
        // max keeps padding at 0.
        final int padding = Math.max(DisplayUtils.getScreenWidth() / 7 - size, 0) / 2;

        // empty grid slots get a placeholder item that is hidden when bound
        List<Sticker> fillModels = new ArrayList<>();
        // ColumnTransform(7) matches the seven columns given to the indicator and snapper; null
        // entries in the arranged list mark empty slots.
        for (Sticker model : PageArranger.arrange(new ColumnTransform<>(7), models)) {
            if (model == null) {
                // -1 is the sentinel that onBindViewHolder tests to hide the cell.
                fillModels.add(new Sticker(-1));
            } else {
                fillModels.add(model);
            }
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter(fillModels);
        adapter.register(Sticker.class,
                new ItemAdapter<Sticker, ItemStickerBinding>(R.layout.item_sticker, this) {
                    @Override
                    public ItemViewHolder<Sticker, ItemStickerBinding> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
                        ItemViewHolder<Sticker, ItemStickerBinding> holder = super.onCreateViewHolder(inflater, parent);
                        final ViewGroup.LayoutParams layoutParams = holder.getBinding().imageView.getLayoutParams();
                        // Every image is made size by size once, at creation, so three rows fill
                        // the pager height.
                        layoutParams.height = layoutParams.width = size;
                        return holder;
                    }

                    @Override
                    public void onBindViewHolder(ItemViewHolder<Sticker, ItemStickerBinding> holder, Sticker data) {
                        super.onBindViewHolder(holder, data);
                        // INVISIBLE rather than GONE keeps the placeholder's space, so later items
                        // stay in their columns. Real items are set back to VISIBLE because
                        // holders are recycled.
                        holder.itemView.setVisibility(data.resId == -1 ? View.INVISIBLE : View.VISIBLE);
                    }
                });
        binding.recyclerView.setHasFixedSize(true);
        // With HORIZONTAL orientation the three spans are rows, so items fill each column top to
        // bottom and columns advance left to right.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3,
                RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Horizontal padding only, applied to every cell including placeholders, so each
                // column spans about a seventh of the screen.
                outRect.left = outRect.right = padding;
            }
        });

        // The indicator and the snapper both use seven columns, the same as ColumnTransform;
        // changing one without the others misaligns the pages.
        binding.pageIndicator.setPageColumn(7);
        binding.pageIndicator.setRecyclerView(binding.recyclerView);
        final PageSnapper snapHelper = new PageSnapper();
        // setRows(3) must match the GridLayoutManager span count.
        snapHelper.setRows(3).setColumns(7);
        snapHelper.attachToRecyclerView(binding.recyclerView);
    }
}
