/*
 * Hosts the sticker tool: a view pager with one StickerListFragment page per icon set, and tabs
 * that use each set's first drawable as their icon. Adding or removing a sticker refreshes the
 * presenter model from the host's selection and highlight state. Page changes drive the indicator
 * animation of the list pages.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melmevan.markup.annotable.R;

import app.dialog.AppMiscUtil;
import app.editor2.StickerPresenter;
import app.sticker.StickerLayout;

import photo.editor.ui.StickerHost;

import java.util.ArrayList;
import java.util.List;

import pro.capture.screenshot.databinding.FragmentStickerEditBinding;

public class StickerEditFragment extends BaseEditFragment<FragmentStickerEditBinding, StickerPresenter> implements StickerLayout.StickerChangeListener {
	public static final String TAG = AppMiscUtil.getClassName(StickerEditFragment.class);

	public static StickerEditFragment newInstance(StickerHost host) {
		StickerEditFragment f = new StickerEditFragment();
		f.host = host;
		return f;
	}

	public StickerHost host;
	/**
	 * Sets the page order; each set must be non-empty, because its first drawable becomes its tab
	 * icon.
	 */
	public final int[][] iconSets = {
			StickerListFragment.symbolDrawables,
			StickerListFragment.handDrawables,
			StickerListFragment.faceDrawables,
	};

	@Override
	public void onStickerAdded() {
		// Adding and removing a sticker refresh the model the same way.
		onStickerRemoved();
	}

	@Override
	public StickerPresenter createPresenter() {
		return new StickerPresenter(host);
	}

	@Override
	public boolean onBackPressed() {
		// Closes the sticker tool on the host before the default back handling runs.
		host.closeTool(R.id.main_sticker);
		return super.onBackPressed();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		List<Fragment> fragments = new ArrayList<>();
		for (int[] resIds : iconSets) {
			fragments.add(StickerListFragment.newInstance(host, resIds));
		}
		binding.segmentEditSticker.setPresenter(presenter);
		binding.segmentEditSticker.setModel(presenter.model);
		binding.stickerViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Nullable
			@Override
			public CharSequence getPageTitle(int position) {
				return super.getPageTitle(position);
			}

			@NonNull
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@NonNull
			@Override
			public Object instantiateItem(@NonNull ViewGroup container, int position) {
				Fragment fragment = (Fragment) super.instantiateItem(container, position);
				// Stores the instance that the fragment manager actually returns, which may be a
				// restored one, so that the page listener below acts on the live fragment.
				fragments.set(position, fragment);
				return fragment;
			}
		});
		binding.stickerViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public int previousPosition;

			@Override
			public void onPageSelected(int position) {
				// Reselecting the same page does nothing; the new position is recorded before the
				// e0 check, so an early return still moves the baseline.
				int previous = previousPosition;
				if (position != previous) {
					previousPosition = position;
					if (binding.segmentEditSticker.tabLayout.e0()) {
						return;
					}
					StickerListFragment fragment = (StickerListFragment) fragments.get(position);
					// Moving left stops the new page's indicator animation and moving right starts
					// it; e.g. going from 0 to 2 starts page 2, and going from 2 to 1 stops page
					// 1.
					if (position < previous) {
						fragment.stopAnimation();
					} else {
						fragment.startAnimation();
					}
				}
			}
		});
		binding.segmentEditSticker.tabLayout.setupWithViewPager(binding.stickerViewPager);
		// setupWithViewPager made one tab per page, so tab i matches iconSets[i].
		for (int i = 0; i < binding.segmentEditSticker.tabLayout.getTabCount(); i++) {
			binding.segmentEditSticker.tabLayout.getTabAt(i).setIcon(iconSets[i][0]);
		}
	}

	@Override
	public void onStickerRemoved() {
		// Leaves editing mode and copies the sticker tool's selected and highlighted state from
		// the host.
		presenter.model.setEditing(false).setSelected(host.isSelected(R.id.main_sticker)).setHighlighted(host.isHighlighted(R.id.main_sticker));
	}
}
