/*
 * Runs the spotlight toolbar. It mirrors the spotlight surface's undo and redo state into the
 * presenter's model and toggles a deeper settings panel built from SegmentSpotlightDeeperBinding.
 * Back presses and dismissals close that panel first. newInstance sets spotlightCallback, and it
 * must be present before onCreate, where createPresenter uses it.
 */
package app.editor.panel;

import android.os.Bundle;
import android.view.View;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.databinding.FragmentSpotlightEditBinding;
import pro.capture.screenshot.databinding.SegmentSpotlightDeeperBinding;

import app.capture.presenter.SpotlightPresenter;

import app.core.Analytics;
import app.core.AppMiscUtil;

import drawing.DrawView;

import views.SpotlightListener;
import views.SpotlightView;

public class SpotlightEditFragment extends EditToolFragment<FragmentSpotlightEditBinding, SpotlightPresenter>
        implements DrawView.OnDrawViewListener, SpotlightListener {

    public static final String TAG = AppMiscUtil.getClassName(SpotlightEditFragment.class);

    public SpotlightView spotlightCallback;

    public static SpotlightEditFragment newInstance(SpotlightView callback) {
        SpotlightEditFragment f = new SpotlightEditFragment();
        f.spotlightCallback = callback;
        return f;
    }

    @Override
    public SpotlightPresenter createPresenter() {
        return new SpotlightPresenter(spotlightCallback,
                this, getString(R.string.action_spotlight));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.segmentEditConfirm.setClickListener(presenter);
        binding.segmentEditConfirm.setState(presenter.model);
    }

    @Override
    public void onHistoryChanged() {
        // Refreshes loading, undo and redo from spotlightCallback, keyed by main_spotlight.
        presenter.model.setLoading(false)
                .setUndoEnabled(spotlightCallback.canUndo(R.id.main_spotlight))
                .setRedoEnabled(spotlightCallback.canRedo(R.id.main_spotlight));
    }

    @Override
    public void onSelectionChanged(boolean enabled) {

    }

    @Override
    public boolean onBackPressed() {
        // Back first hides an open sub-panel, and only when none is showing does it close the
        // spotlight tool; either way the press is consumed.
        if (isToolShowing()) {
            removeCurrentTool();
        } else {
            spotlightCallback.onMainTabSelected(R.id.main_spotlight);
        }
        return true;
    }

    @Override
    public void onDismiss() {
        removeCurrentTool();
    }

    @Override
    public void onDeeperClick() {
        // Logged before the toggle check, so taps that close the panel are counted too.
        Analytics.logClick("ImageEdit", "spot_deeper");
        if (!removeToolByTag(SegmentEditFragment.TAG)) {
            // presenter.model serves as the TextSettings for the panel's SeekBarPresenter, and the
            // binding class decides which layout SegmentEditFragment inflates.
            showTool(SegmentEditFragment.newInstance(spotlightCallback, presenter.model, SegmentSpotlightDeeperBinding.class));
        }
    }

    @Override
    public void onDrawStarted() {

    }
}
