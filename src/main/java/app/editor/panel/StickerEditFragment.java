/*
 * Hosts the sticker tool, paging through three StickerListFragment children, one per static icon
 * set. Its tab layout shows the first drawable of each set as the tab icon. It keeps the
 * presenter's undo and redo state in step with callback. Tab changes are tracked so the target
 * page's indicator is reset according to the direction of travel.
 */
package app.editor.panel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melmevan.markup.annotable.R;

import app.sticker.StickerLayout;

import java.util.ArrayList;
import java.util.List;

import pro.capture.screenshot.databinding.FragmentStickerEditBinding;

import app.capture.presenter.StickerPresenter;

import app.core.AppMiscUtil;

import tools.StickerView;

public class StickerEditFragment extends EditToolFragment<FragmentStickerEditBinding, StickerPresenter>
        implements StickerLayout.StickerChangeListener {

    public static final String TAG = AppMiscUtil.getClassName(StickerEditFragment.class);
    public StickerView callback;
    /**
     * Order here fixes both page order and tab order, and iconSets[i][0] is read as the icon for
     * tab i.
     */
    public final int[][] iconSets = new int[][]{
            StickerListFragment.symbolIconIds,
            StickerListFragment.gestureIconIds,
            StickerListFragment.emojiIconIds
    };

    public static StickerEditFragment newInstance(StickerView callback) {
        StickerEditFragment instance = new StickerEditFragment();
        instance.callback = callback;
        return instance;
    }

    @Override
    public boolean onBackPressed() {
        callback.onMainTabSelected(R.id.main_sticker);
        return super.onBackPressed();
    }

    @Override
    public StickerPresenter createPresenter() {
        // Called by BaseEditFragment.onCreate, so newInstance must already have set callback.
        return new StickerPresenter(callback, getString(R.string.action_sticker));
    }

    @Override
    public void onStickerRemoved() {
        // Both sticker listener events end here, refreshing loading, undo and redo for
        // main_sticker.
        presenter.model.setLoading(false)
                .setUndoEnabled(callback.canUndo(R.id.main_sticker))
                .setRedoEnabled(callback.canRedo(R.id.main_sticker));
    }

    @Override
    public void onStickerAdded() {
        onStickerRemoved();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<StickerListFragment> pages = new ArrayList<>();
        // Page fragments are created on every onViewCreated and served from this list by getItem.
        for (int[] iconSet : iconSets) {
            pages.add(StickerListFragment.newInstance(callback, iconSet));
        }
        binding.segmentEditSticker.setClickListener(presenter);
        binding.segmentEditSticker.setState(presenter.model);
        binding.stickerViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Passes the superclass title through unchanged; the tabs get icons and words further
                // down instead.
                final CharSequence title = super.getPageTitle(position);
                return title;
            }

            @Override
            public Fragment getItem(int i) {
                return pages.get(i);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                pages.set(position, (StickerListFragment) fragment);
                return fragment;
            }
        });
        binding.stickerViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Starts at 0, matching the first page, which is selected initially.
            public int currentPosition;

            @Override
            public void onPageSelected(int position) {
                if (position != currentPosition) {
                    // lastPosition is captured before currentPosition is overwritten, so the
                    // direction of travel can still be compared.
                    int lastPosition = currentPosition;
                    currentPosition = position;
                    // When the move comes from a tab click, currentPosition is still updated, but no page is
                    // told about the move.
                    if (binding.segmentEditSticker.stickerTabs.isTabClicked()) return;
                    // moving back shows the last grid page of the new tab, moving forward the first
                    final StickerListFragment listFragment = pages.get(position);
                    if (position < lastPosition) {
                        listFragment.onPageHidden();
                    } else {
                        listFragment.onPageShown();
                    }
                }
            }
        });
        // Icons are applied after this call, because the loop below reads the tab count that this
        // call produces.
        binding.segmentEditSticker.stickerTabs.setupWithViewPager(binding.stickerViewPager);

        String[] words = getResources().getStringArray(R.array.sticker_tabs);
        for (int i = 0; i < binding.segmentEditSticker.stickerTabs.getTabCount(); i++) {
            // Assumes one tab per icon set; a tab count above iconSets.length would index past the
            // array.
            binding.segmentEditSticker.stickerTabs.getTabAt(i).setIcon(iconSets[i][0])
                    .setText(words[i]);
        }
    }
}
