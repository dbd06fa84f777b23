/*
 * Presenter for the drawing panel. Its EditModel starts from the view's paint color, alpha and
 * size, and each tool click records that tool's id as selected before switching tools. Panel
 * switches and the eraser go through SkitchPanel. Other tools, undo, redo, cancel and done go
 * through the view, keyed by R.id.main_skitch. Clicks are ignored while detached.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.capture.main.mvp.model.EditModel;
import app.capture.main.mvp.view.SkitchEditView;
import app.capture.main.mvp.view.SkitchPanel;

import lib.module.base.kit.util.ResourceUtils;

import pro.capture.screenshot.component.badge.QBadgeView;

public class SkitchEditPresenter extends EditPresenter<SkitchEditView, EditModel> {

    public final SkitchPanel skitchPanel;

    public SkitchEditPresenter(SkitchEditView skitchEditModel, SkitchPanel skitchPanel) {
        // History controls are shown from the start, and the paint values come from the view so
        // the model matches the current paint.
        super(skitchEditModel, new EditModel()
                .setTitle(ResourceUtils.getString(R.string.action_skitch))
                .setHistoryVisible(true)
                .setColor(skitchEditModel.getPaintColor())
                .setAlpha(skitchEditModel.getPaintAlpha())
                .setSize(skitchEditModel.getPaintSize()));
        this.skitchPanel = skitchPanel;
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }

        int id = v.getId();
        // Adjust and control only switch the panel's content and leave the selected id unchanged.
        if (id == R.id.skitch_adjust) {
            skitchPanel.showAdjust();
        } else if (id == R.id.skitch_control) {
            skitchPanel.showControl();
        } else if (id == R.id.skitch_eraser) {
            // The eraser is the only tool switched on the panel rather than on the view.
            model.setSelectedId(R.id.skitch_eraser);
            skitchPanel.useEraser();
        } else if (id == R.id.skitch_pencil) {
            model.setSelectedId(R.id.skitch_pencil);
            view.usePencil();
        } else if (id == R.id.skitch_magnify) {
            model.setSelectedId(R.id.skitch_magnify);
            view.useMagnifier();
        } else if (id == R.id.skitch_arrow) {
            model.setSelectedId(R.id.skitch_arrow);
            view.useArrow();
        } else if (id == R.id.skitch_arrow_rect) {
            model.setSelectedId(R.id.skitch_arrow_rect);
            view.useArrowRect();
        } else if (id == R.id.skitch_arrow_rect_both) {
            model.setSelectedId(R.id.skitch_arrow_rect_both);
            view.useArrowRectBoth();
        } else if (id == R.id.skitch_circle) {
            model.setSelectedId(R.id.skitch_circle);
            view.useCircle();
        } else if (id == R.id.skitch_square) {
            model.setSelectedId(R.id.skitch_square);
            view.useSquare();
        } else if (id == R.id.skitch_line) {
            model.setSelectedId(R.id.skitch_line);
            view.useLine();
        } else if (id == R.id.edit_undo) {
            // After each undo or redo, canUndo and canRedo are read again so both buttons follow
            // the history.
            view.undo(R.id.main_skitch);
            model.setUndoEnabled(view.canUndo(R.id.main_skitch))
                    .setRedoEnabled(view.canRedo(R.id.main_skitch));
        } else if (id == R.id.edit_redo) {
            view.redo(R.id.main_skitch);
            model.setUndoEnabled(view.canUndo(R.id.main_skitch))
                    .setRedoEnabled(view.canRedo(R.id.main_skitch));
        } else if (id == R.id.edit_cancel) {
            // Cancel and done hand off to the view without touching the model.
            view.cancelEdit(R.id.main_skitch);
        } else if (id == R.id.edit_done) {
            view.finishEdit(R.id.main_skitch);
        } else if (v.getParent() instanceof QBadgeView.a) {
            onClick((View) v.getParent());
        }
    }
}
