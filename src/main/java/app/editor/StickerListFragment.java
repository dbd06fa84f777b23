/*
 * Shows one set of sticker drawables as a horizontally paged grid of 3 rows by 7 columns, and
 * passes a tapped sticker's drawable id to the host through setShape. onViewCreated wraps each id
 * in a CountHolder, reorders the items for 7-column pages, fills empty slots with invisible
 * placeholders, and sizes the tiles from the pager height and the screen width. The grid layout,
 * the page indicator and the snap helper all assume the same 3 by 7 page. StickerEditFragment
 * calls startAnimation and stopAnimation as the pages change.
 */
package app.editor;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.MultiTypeListAdapter;
import photo.editor.ui.StickerHost;
import app.capture2.CountHolder;
import pagedata.ColumnOrderStrategy;
import pagegrid.PageGridSnapHelper;
import pagegrid.PageGridTransformer;
import app.editor2.StickerPresenter;
import app.util.DisplayUtils;

import com.melmevan.markup.annotable.R;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import pro.capture.screenshot.databinding.FragmentStickerListBinding;
import pro.capture.screenshot.databinding.ItemStickerBinding;

public class StickerListFragment extends BaseEditFragment<FragmentStickerListBinding, StickerPresenter> implements View.OnClickListener {
	/**
	 * Drawable ids of the first sticker set, in the order handed to the page transformer;
	 * StickerEditFragment uses the first entry as this set's tab icon.
	 */
	public static final int[] symbolDrawables = new int[]{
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
			R.drawable.b_2705,
	};
	/**
	 * Second sticker set, following the same rules as symbolDrawables.
	 */
	public static final int[] handDrawables = new int[]{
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
			R.drawable.b_270d,
	};
	/**
	 * Third sticker set, following the same rules as symbolDrawables.
	 */
	public static final int[] faceDrawables = new int[]{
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
			R.drawable.e_1f63f,
	};

	/**
	 * Host and ids are stored on fields; onViewCreated, onClick and onBackPressed read them later.
	 */
	public static StickerListFragment newInstance(StickerHost host, int[] resIds) {
		StickerListFragment f = new StickerListFragment();
		f.host = host;
		f.resIds = resIds;
		return f;
	}

	public StickerHost host;
	public int[] resIds;

	@Override
	public StickerPresenter createPresenter() {
		// List pages create no presenter, and nothing in this class reads one.
		return null;
	}

	public int[] getResIds() {
		return resIds;
	}

	/**
	 * Animates only when the binding has an indicator.
	 */
	public void startAnimation() {
		if (binding.indicator != null) {
			binding.indicator.animateForward();
		}
	}

	public void stopAnimation() {
		if (binding.indicator != null) {
			binding.indicator.animateBackward();
		}
	}

	@Override
	public boolean onBackPressed() {
		// Pressing back on a list page also closes the sticker tool on the host.
		host.closeTool(R.id.main_sticker);
		return super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// Acts only on views tagged with their holder; the holder's item count carries the
		// drawable id, which becomes the host's shape.
		if (view.getTag() instanceof ItemViewHolder) {
			CountHolder item = (CountHolder) ((ItemViewHolder<?, ?>) view.getTag()).getItem();
			host.setShape(item.count);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		List<CountHolder> items0 = new ArrayList<>();
		for (int resId : getResIds()) {
			items0.add(new CountHolder(resId));
		}
		// Tile side is a third of the pager height, one tile per row; e.g. 450 px gives 150.
		final int itemSize = DisplayUtils.getDimenPx(R.dimen.sticker_viewpager_height) / 3;
		// Spare width per column when seven tiles share the screen, clamped at zero; e.g. a 1080
		// px screen gives 1080/7 = 154, leaving 4 px, which is split as 2 px on each side.
		final int margin = Math.max(DisplayUtils.getScreenWidth() / 7 - itemSize, 0);
		final int padding = margin / 2;

		List<CountHolder> items = new ArrayList<>();
		// The transformer reorders the items for 7-column pages and returns null for empty slots,
		// which the loop fills so that later positions stay aligned.
		for (CountHolder item : PageGridTransformer.transform(new ColumnOrderStrategy<CountHolder>(7), items0)) {
			if (item != null) {
				items.add(item);
			} else {
				// empty slots become invisible placeholders
				items.add(new CountHolder(-1));
			}
		}

		MultiTypeListAdapter adapter = new MultiTypeListAdapter(items);
		// Registers a single item type, with this fragment as the click listener for every tile.
		adapter.register(CountHolder.class, new ItemAdapter<CountHolder, ItemStickerBinding>(R.layout.item_sticker, this) {
			@Override
			public ItemViewHolder<CountHolder, ItemStickerBinding> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
				ItemViewHolder<CountHolder, ItemStickerBinding> holder = super.onCreateViewHolder(inflater, parent);
				ViewGroup.LayoutParams layoutParams = holder.getBinding().container.getLayoutParams();
				// Forces every tile container to be a square of itemSize.
				layoutParams.width = layoutParams.height = itemSize;
				return holder;
			}

			@Override
			public void onBindViewHolder(ItemViewHolder<CountHolder, ItemStickerBinding> holder, CountHolder item) {
				super.onBindViewHolder(holder, item);
				// Placeholders use INVISIBLE rather than GONE so they still occupy their grid
				// slot; a real drawable id must never be -1.
				holder.itemView.setVisibility(item.count == -1 ? View.INVISIBLE : View.VISIBLE);
			}
		});
		binding.recyclerView.setHasFixedSize(true);
		// Three spans with horizontal orientation give three rows that scroll sideways, which
		// matches the divisor used for itemSize.
		binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.HORIZONTAL, false));
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				// Applies horizontal padding only; the top and bottom offsets stay zero.
				outRect.left = outRect.right = padding;
			}
		});
		// The seven columns per page here, in the transformer and in the snap helper must agree,
		// as must the three rows of the layout manager.
		binding.indicator.setPageColumn(7);
		binding.indicator.setRecyclerView(binding.recyclerView);
		PageGridSnapHelper helper = new PageGridSnapHelper();
		// Snaps scrolling to whole pages of 3 rows and 7 columns.
		helper.setRowCount(3).setColumnCount(7);
		helper.attach(binding.recyclerView);
	}
}
