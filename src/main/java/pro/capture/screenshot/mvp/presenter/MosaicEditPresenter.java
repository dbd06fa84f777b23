/*
 * Presenter for the mosaic editing panel. Its model is built from the view's current mosaic shape,
 * size and tool, and each click updates the model and the view together. Selector popups are shown
 * and hidden on the MosaicPanel. The panel reference is dropped on destroy, and isViewAttached
 * requires it, so no handler runs after detach.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.melmevan.markup.annotable.R;

import app.capture.main.mvp.model.MosaicModel;
import app.capture.main.mvp.view.MosaicEditView;
import app.capture.main.mvp.view.MosaicPanel;

import lib.module.base.kit.util.ResourceUtils;

import pro.capture.screenshot.component.badge.QBadgeView;

public class MosaicEditPresenter extends EditPresenter<MosaicEditView, MosaicModel> {

    public MosaicPanel mosaicView;

    public MosaicEditPresenter(MosaicEditView skitchEditModel, MosaicPanel skitchView) {
        // The model starts from the view's stored shape, size and tool, with the history controls
        // shown.
        super(skitchEditModel, (MosaicModel) new MosaicModel()
                .setShape(skitchEditModel.getMosaicShape())
                .setTitle(ResourceUtils.getString(R.string.action_mosaic))
                .setSize(skitchEditModel.getMosaicSize())
                .setSelectedId(skitchEditModel.getMosaicTool())
                .setHistoryVisible(true));
        mosaicView = skitchView;
    }

    /**
     * Runs on the lifecycle's ON_DESTROY event. Clearing mosaicView after super.detach keeps
     * isViewAttached false from then on.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void detach() {
        super.detach();
        mosaicView = null;
    }

    @Override
    public boolean isViewAttached() {
        return super.isViewAttached() && mosaicView != null;
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.mosaic_deep) {
            // A button drawn with an alpha other than 1.0 is treated as disabled, and its click is
            // ignored; the shape and size buttons use the same check.
            if (v.getAlpha() != 1.0f) {
                return;
            }
            mosaicView.showDepthSelector(v);
        } else if (id == R.id.mosaic_rect) {
            // Each tool choice stores the same id as the model's selected id and as the view's
            // tool, then closes any open selector.
            model.setSelectedId(R.id.mosaic_rect);
            view.setMosaicTool(R.id.mosaic_rect);
            mosaicView.dismissSelector();
        } else if (id == R.id.mosaic_shape) {
            if (v.getAlpha() != 1.0f) {
                return;
            }
            mosaicView.showShapeSelector(v);
        } else if (id == R.id.mosaic_size) {
            if (v.getAlpha() != 1.0f) {
                return;
            }
            mosaicView.showSizeSelector(v);
        } else if (id == R.id.edit_cancel) {
            // Cancel and done close the selector first, so no popup is left over the finished
            // panel.
            mosaicView.dismissSelector();
            view.cancelEdit(R.id.main_mosaic);
        } else if (id == R.id.edit_done) {
            mosaicView.dismissSelector();
            view.finishEdit(R.id.main_mosaic);
        } else if (id == R.id.edit_undo) {
            // The step runs before the flags are read, so the flags describe the history after the
            // undo.
            view.undo(R.id.main_mosaic);
            // Undo and redo are done on the mosaic history, and the enabled flags are read from
            // the mosaic history.
            model.setUndoEnabled(view.canUndo(R.id.main_mosaic))
                    .setRedoEnabled(view.canRedo(R.id.main_mosaic));
        } else if (id == R.id.edit_redo) {
            view.redo(R.id.main_mosaic);
            model.setUndoEnabled(view.canUndo(R.id.main_mosaic))
                    .setRedoEnabled(view.canRedo(R.id.main_mosaic));
        } else if (id == R.id.mosaic_draw) {
            model.setSelectedId(R.id.mosaic_draw);
            view.setMosaicTool(R.id.mosaic_draw);
            mosaicView.dismissSelector();
        } else if (id == R.id.mosaic_eraser) {
            model.setSelectedId(R.id.mosaic_eraser);
            view.setMosaicTool(R.id.mosaic_eraser);
            mosaicView.dismissSelector();
        } else if (v.getParent() instanceof QBadgeView.a) {
            onClick((View) v.getParent());
        }
    }
}
