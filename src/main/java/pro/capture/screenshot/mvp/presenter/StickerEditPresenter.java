/*
 * Routes sticker toolbar clicks to the view for the main_sticker edit: cancel and done end it, and
 * undo and redo step through its history.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.bravolia.module.kernel.utils.ResUtils;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.StickerEditView;

public class StickerEditPresenter extends EditPresenter<StickerEditView, EditModel> {

    public StickerEditPresenter(StickerEditView model) {
        // Undo and redo controls are shown; their enabled flags are set only in onClick, after an
        // undo or redo.
        super(model, new EditModel().setTitle(ResUtils.getString(R.string.action_sticker))
                .setShowUndoRedo(true));
    }

    @Override
    public void onClick(View view) {
        if (!isViewAttached()) return;
        int id = view.getId();
        if (id == R.id.edit_cancel) {
            this.view.cancelEdit(R.id.main_sticker);
        } else if (id == R.id.edit_done) {
            this.view.finishEdit(R.id.main_sticker);
        } else if (id == R.id.edit_undo) {
            this.view.undo(R.id.main_sticker);
            // After each step both flags are re-read from the view, so the buttons match the
            // remaining history.
            model.setUndoEnabled(this.view.canUndo(R.id.main_sticker))
                    .setRedoEnabled(this.view.canRedo(R.id.main_sticker));
        } else if (id == R.id.edit_redo) {
            this.view.redo(R.id.main_sticker);
            model.setUndoEnabled(this.view.canUndo(R.id.main_sticker))
                    .setRedoEnabled(this.view.canRedo(R.id.main_sticker));
        }
    }
}
