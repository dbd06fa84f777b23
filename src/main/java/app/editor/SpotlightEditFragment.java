/*
 * Editor screen for the spotlight tool. The action bar shares the SpotlightPresenter and its
 * model, and each edit-session change refreshes the undo and redo flags for main_spotlight.
 * Progress callbacks drive the floating panel: starting progress clears any floating tool, and
 * ending it toggles a SegmentFragment built with the spotlight-deeper layout in the base class's
 * container.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import com.melmevan.markup.annotable.R;

import app.dialog.AppMiscUtil;
import app.core.Analytics;
import app.editor2.SpotlightPresenter;
import photo.editor.ui.ProgressListener;
import photo.editor.ui.SpotlightView;
import pro.capture.screenshot.databinding.FragmentSpotlightEditBinding;
import pro.capture.screenshot.databinding.SegmentSpotlightDeeperBinding;
import session.EditSession;

public class SpotlightEditFragment extends BaseEditFragment<FragmentSpotlightEditBinding, SpotlightPresenter> implements EditSession.Listener, ProgressListener {
    public static final String TAG = AppMiscUtil.getClassName(SpotlightEditFragment.class);
    public SpotlightView model;

    public static SpotlightEditFragment newInstance(SpotlightView model) {
        SpotlightEditFragment fragment = new SpotlightEditFragment();
        fragment.model = model;
        return fragment;
    }

    @Override
    public void onReset() {

    }

    @Override
    public SpotlightPresenter createPresenter() {
        return new SpotlightPresenter(model, this);
    }

    @Override
    public void onProgressStart() {
        removeFloatTools();
    }

    @Override
    public void onProgressEnd() {
        Analytics.logClick("ImageEdit", "spot_deeper");
        // When a fragment with SegmentFragment.TAG is already showing it is closed instead of a
        // new panel being opened; a new panel gets SegmentSpotlightDeeperBinding as its layout
        // class.
        if (!removeFragmentByTag(SegmentFragment.TAG)) {
            showFloatTools(SegmentFragment.newInstance(model, presenter.model, SegmentSpotlightDeeperBinding.class));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open floating tool and passes a main_spotlight tap to the spotlight
        // view only when no tool is open; either way the event is consumed.
        if (hasToolsContainer()) {
            removeFloatTools();
        } else {
            model.onItemTapped(R.id.main_spotlight);
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.actionBar.setPresenter(presenter);
        binding.actionBar.setModel(presenter.model);
    }

    @Override
    public void onStateChanged() {
        // Clears the selection and sets undo and redo from the spotlight view's state for
        // main_spotlight, on the model the action bar shares.
        presenter.model
                .setSelected(false)
                .setUndoEnabled(model.canUndo(R.id.main_spotlight))
                .setRedoEnabled(model.canRedo(R.id.main_spotlight));
    }

    @Override
    public void onEnabledChanged(boolean flag) {

    }
}
