/*
 * Runs the crop editor screen with three tabs, each tagged with a sub-panel's TAG. onViewCreated
 * adds the tabs in ratio, shape, rotation order and shows the ratio panel. onTabSelected maps a tab's tag to
 * showRatioPanel, showShapePanel or showRotationPanel. Each of those puts a new child fragment
 * into crop_container through replaceCropPanel. All sub-panels share the CropView given to
 * newInstance.
 */
package app.editor.panel;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.databinding.FragmentCropEditBinding;

import app.capture.presenter.CropEditPresenter;

import views.BaseView;
import callback.CropView;

import app.core.Analytics;
import app.core.AppMiscUtil;

public class CropEditFragment extends EditToolFragment<FragmentCropEditBinding, CropEditPresenter>
        implements BaseView, TabLayout.OnTabSelectedListener {
    public static final String TAG = AppMiscUtil.getClassName(CropEditFragment.class);

    public CropView cropEditor;

    public static CropEditFragment newInstance(CropView cropEditor) {
        CropEditFragment fragment = new CropEditFragment();
        fragment.cropEditor = cropEditor;
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed; instead of leaving, it asks the CropView to select the main
        // crop panel.
        cropEditor.onMainTabSelected(R.id.main_crop);
        return true;
    }

    @Override
    public CropEditPresenter createPresenter() {
        return new CropEditPresenter(cropEditor);
    }

    public final void replaceCropPanel(Fragment fragment) {
        // The tag is derived from the class name the same way the show methods and TAG constants
        // derive it, so findFragmentByTag can find the panel later.
        final String tag = AppMiscUtil.getClassName(fragment.getClass());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.crop_container, fragment, tag);
        transaction.commit();
    }

    /**
     * A panel is created only when none with its tag is attached, so reselecting the shown panel
     * does nothing and logs nothing.
     */
    public void showRatioPanel() {
        final String tag = AppMiscUtil.getClassName(CropRatioFragment.class);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            Analytics.logClick("ImageEdit", "crop_ratio");

            // A newly built ratio panel is seeded with the editor's current aspect ratio, first as
            // width and second as height.
            Pair<Integer, Integer> aspectRatio = cropEditor.getCropRatio();
            replaceCropPanel(CropRatioFragment.newInstance(
                    cropEditor, aspectRatio.first, aspectRatio.second));
        }
    }

    public void showRotationPanel() {
        final String tag = AppMiscUtil.getClassName(CropRotationFragment.class);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            Analytics.logClick("ImageEdit", "crop_rotation");

            replaceCropPanel(CropRotationFragment.newInstance(cropEditor));
        }
    }

    public void showShapePanel() {
        final String tag = AppMiscUtil.getClassName(CropShapeFragment.class);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            Analytics.logClick("ImageEdit", "crop_shape");

            // A newly built shape panel starts from the editor's current crop shape.
            replaceCropPanel(CropShapeFragment.newInstance(
                    cropEditor, cropEditor.getShapeType()));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any tag other than ratio or shape, including a missing one, falls through to the
        // rotation panel.
        String tabTag = (String) tab.getTag();
        if (CropRatioFragment.TAG.equals(tabTag)) {
            showRatioPanel();
        } else if (CropShapeFragment.TAG.equals(tabTag)) {
            showShapePanel();
        } else {
            showRotationPanel();
        }
    }

    /**
     * Both this and onTabReselected have empty bodies; only onTabSelected changes panels.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The segment bar is bound to this fragment's presenter and its model before the tabs are
        // added.
        binding.segmentCrop.setClickListener(presenter);
        binding.segmentCrop.setState(presenter.model);

        TabLayout tabLayout = binding.segmentCrop.cropTabs;
        // The order of these calls sets the tab order. Each tag is a panel TAG that onTabSelected matches.
        tabLayout.addTab(tabLayout.newTab()
                .setTag(CropRatioFragment.TAG)
                .setText(getString(R.string.action_ratio)));
        tabLayout.addTab(tabLayout.newTab()
                .setTag(CropShapeFragment.TAG)
                .setText(getString(R.string.action_shape)));
        tabLayout.addTab(tabLayout.newTab()
                .setTag(CropRotationFragment.TAG)
                .setText(getString(R.string.action_rotation)));
        tabLayout.addOnTabSelectedListener(this);

        // The first ratio panel is shown directly, so the analytics click that showRatioPanel logs
        // is not recorded for it.
        Pair<Integer, Integer> aspectRatio = cropEditor.getCropRatio();
        replaceCropPanel(CropRatioFragment.newInstance(
                cropEditor, aspectRatio.first, aspectRatio.second));

    }
}
