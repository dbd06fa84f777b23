/*
 * Mosaic tool panel of the image editor. Each of the three segment buttons toggles one
 * ToolPanelFragment, showing the mosaic selector, sizer or depth binding, and all of them share
 * presenter.model. Before the sizer or depth panel opens, the model is loaded from the editor's
 * current size or depth. Drawing callbacks refresh the confirm bar's empty, undo and redo flags.
 * Back presses close an open panel before they close the mosaic menu.
 */
package app.editor.panel;

import android.os.Bundle;
import android.view.View;

import app.capture.presenter.MosaicPresenter;
import app.core.Analytics;
import app.core.AppMiscUtil;

import com.melmevan.markup.annotable.R;

import drawing.DrawView;

import callback.EditorCallback;
import ui.MosaicEditorListener;

import pro.capture.screenshot.databinding.FragmentMosaicEditBinding;
import pro.capture.screenshot.databinding.SegmentMosaicDeeperBinding;
import pro.capture.screenshot.databinding.SegmentMosaicSelectorBinding;
import pro.capture.screenshot.databinding.SegmentMosaicSizerBinding;
import androidx.databinding.ViewDataBinding;

public class MosaicEditFragment extends EditToolFragment<FragmentMosaicEditBinding, MosaicPresenter>
        implements DrawView.OnDrawViewListener, MosaicEditorListener {
    public static final String TAG = AppMiscUtil.getClassName(MosaicEditFragment.class);

    public EditorCallback editor;

    /**
     * The editor is stored in a field, so it must be set before createPresenter runs, because the
     * presenter is built from it.
     */
    public static MosaicEditFragment newInstance(EditorCallback editor) {
        MosaicEditFragment f = new MosaicEditFragment();
        f.editor = editor;
        return f;
    }

    @Override
    public MosaicPresenter createPresenter() {
        return new MosaicPresenter(editor, this, getString(R.string.action_mosaic));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The confirm bar binds to the same model that the drawing callbacks and tool panels
        // update.
        binding.confirmSegment.setClickListener(presenter);
        binding.confirmSegment.setState(presenter.model);
    }

    @Override
    public void onDestroyView() {
        // The open tool panel is removed before the view goes away.
        removeCurrentTool();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed: the first press closes an open tool, and the next one closes
        // the mosaic menu.
        if (isToolShowing()) {
            removeCurrentTool();
        } else {
            editor.onMainTabSelected(R.id.main_mosaic);
        }
        return true;
    }

    @Override
    public void hideSegment() {
        removeCurrentTool();
    }

    @Override
    public void onSelectMosaicClick(View v) {
        Analytics.logClick("ImageEdit", "mos_select");
        if (!removeToolPanel(SegmentMosaicSelectorBinding.class)) {
            // 弹出马赛克选择器
            showTool(ToolPanelFragment.newInstance(
                    editor,
                    presenter.model, SegmentMosaicSelectorBinding.class
            ));
        }
    }

    // Removes the shown tool panel; true if that panel showed the given binding
    public final boolean removeToolPanel(Class<? extends ViewDataBinding> clazz) {
        // Whatever panel is found is removed, even one showing another binding. The result is true
        // only when that panel showed clazz, so tapping the same button again closes it and
        // tapping another button swaps panels.
        androidx.fragment.app.Fragment fragment = super.findToolByTag(ToolPanelFragment.TAG);
        if (fragment instanceof ToolPanelFragment) {
            removeTool(fragment);
            if (((ToolPanelFragment) fragment).getFragmentClass() == clazz) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSizeClick(View v) {
        Analytics.logClick("ImageEdit", "mos_size");
        if (!removeToolPanel(SegmentMosaicSizerBinding.class)) {
            // 弹出马赛克大小选择器
            presenter.model.setSize(editor.getMaxSize());

            showTool(ToolPanelFragment.newInstance(
                    editor,
                    presenter.model, SegmentMosaicSizerBinding.class
            ));
        }
    }

    @Override
    public void onTintClick(View v) {
        Analytics.logClick("ImageEdit", "mos_tint");
        if (!removeToolPanel(SegmentMosaicDeeperBinding.class)) {
            // 弹出马赛克颜色选择器
            presenter.model.setDepth(editor.getMosaicLevel());
            showTool(ToolPanelFragment.newInstance(
                    editor,
                    presenter.model, SegmentMosaicDeeperBinding.class
            ));
        }
    }

    @Override
    public void onDrawStarted() {

    }

    @Override
    public void onHistoryChanged() {
        // The model is marked non-empty after the first change, and the undo and redo flags are
        // read again from the editor on every change.
        presenter.model.setEmpty(false)
                .setUndoEnabled(editor.canUndo(R.id.main_mosaic))
                .setRedoEnabled(editor.canRedo(R.id.main_mosaic));
    }

    @Override
    public void onSelectionChanged(boolean enable) {

    }


    @Override
    public void onToolRemoved() {
    }
}
