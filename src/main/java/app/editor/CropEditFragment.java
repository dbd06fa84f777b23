/*
 * Crop panel with three tabs (ratio, shape and rotation), each shown as a child fragment in the
 * crop container. onTabSelected maps the tab's tag to a show method. That method does nothing when
 * the child is already present; otherwise it logs a click and replaces the container's content.
 * The ratio child opens first, seeded with the listener's current aspect ratio, and back reports
 * the crop item to the CropView listener.
 */
package app.editor;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.melmevan.markup.annotable.R;

import app.dialog.AppMiscUtil;
import app.core.Analytics;
import app.editor2.CropEditPresenter;
import photo.editor.ui.CropView;
import photo.editor.ui.EditView;
import pro.capture.screenshot.databinding.FragmentCropEditBinding;

public class CropEditFragment extends BaseEditFragment<FragmentCropEditBinding, CropEditPresenter>
        implements EditView, TabLayout.OnTabSelectedListener {
    public static final String TAG = AppMiscUtil.getClassName(CropEditFragment.class);
    /**
     * Set only by newInstance; passed to the presenter and to every child fragment.
     */
    public CropView listener;

    public static CropEditFragment newInstance(CropView listener) {
        CropEditFragment fragment = new CropEditFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public CropEditPresenter createPresenter() {
        return new CropEditPresenter(listener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.segmentBinding.setPresenter(presenter);
        binding.segmentBinding.setModel(presenter.model);

        TabLayout tabLayout = binding.segmentBinding.tabLayout;
        tabLayout.addTab(tabLayout.newTab()
                .setTag(CropRatioFragment.TAG).setText(getString(R.string.action_ratio)));
        tabLayout.addTab(tabLayout.newTab()
                .setTag(CropShapeFragment.TAG).setText(getString(R.string.action_shape)));
        tabLayout.addTab(tabLayout.newTab()
                .setTag(CropRotationFragment.TAG).setText(getString(R.string.action_rotation)));
        // The listener is attached after the tabs are added, so adding and auto-selecting the
        // first tab does not call the show methods.
        tabLayout.addOnTabSelectedListener(this);

        Pair<Integer, Integer> aspect = listener.getAspectRatio();
        // The first ratio child is shown directly, without the analytics click that
        // showRatioFragment logs.
        showChildFragment(CropRatioFragment.newInstance(listener, aspect.first, aspect.second));
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed; the crop item id goes to the listener, which decides how to
        // leave.
        listener.onItemTapped(R.id.main_crop);
        return true;
    }

    public void showRatioFragment() {
        // The check uses the class-name tag that showChildFragment assigns, so repeat taps neither
        // rebuild the child nor log again.
        if (getChildFragmentManager()
                .findFragmentByTag(AppMiscUtil.getClassName(CropRatioFragment.class)) == null) {
            Analytics.logClick("ImageEdit", "crop_ratio");
            Pair<Integer, Integer> aspect = listener.getAspectRatio();
            showChildFragment(CropRatioFragment.newInstance(listener, aspect.first, aspect.second));
        }
    }

    public void showShapeFragment() {
        if (getChildFragmentManager()
                .findFragmentByTag(AppMiscUtil.getClassName(CropShapeFragment.class)) == null) {
            Analytics.logClick("ImageEdit", "crop_shape");
            // The shape child starts from the listener's current filter.
            showChildFragment(CropShapeFragment.newInstance(listener, listener.currentFilter()));
        }
    }

    public void showRotationFragment() {
        if (getChildFragmentManager()
                .findFragmentByTag(AppMiscUtil.getClassName(CropRotationFragment.class)) == null) {
            Analytics.logClick("ImageEdit", "crop_rotation");
            showChildFragment(CropRotationFragment.newInstance(listener));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String tag = (String) tab.getTag();
        if (CropRatioFragment.TAG.equals(tag)) {
            showRatioFragment();
        } else if (CropShapeFragment.TAG.equals(tag)) {
            showShapeFragment();
        } else {
            // Any other tag, including the rotation tag or a missing tag, shows rotation.
            showRotationFragment();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    /**
     * replace drops whatever child is in crop_container, so only one of the three is shown at a
     * time. commit runs later, not at once, so a lookup by tag right after it can still miss the
     * new child.
     */
    public final void showChildFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.crop_container, fragment, AppMiscUtil.getClassName(fragment.getClass()));
        transaction.commit();
    }
}
