/*
 * Handles undo and redo for the image editor, whose history lives in the view under the
 * edit_unre_container id. After each undo or redo, and on each EditHistory state callback, it asks
 * the view again whether undo and redo are possible. It then stores both flags in the model.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.history.EditHistory;
import pro.capture.screenshot.mvp.model.ImageEditModel;
import pro.capture.screenshot.mvp.view.ImageEditView;

public class ImageEditPresenter extends EditPresenter<ImageEditView, ImageEditModel>
    implements EditHistory.Listener {

    public ImageEditPresenter(ImageEditView view) {
        super(view, new ImageEditModel());
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.image_edit_redo) {
            view.redo(R.id.edit_unre_container);
            // Both flags are read back after each step, because one step can change either of
            // them, so neither is set by assumption.
            model.setUndoEnabled(view.canUndo(R.id.edit_unre_container))
                .setRedoEnabled(view.canRedo(R.id.edit_unre_container));
        } else if (id == R.id.image_edit_undo) {
            view.undo(R.id.edit_unre_container);
            model.setUndoEnabled(view.canUndo(R.id.edit_unre_container))
                .setRedoEnabled(view.canRedo(R.id.edit_unre_container));
        }
    }

    @Override
    public void onUndoStateChanged() {
        // Either callback refreshes both flags, not only the one it names.
        model.setUndoEnabled(view.canUndo(R.id.edit_unre_container))
            .setRedoEnabled(view.canRedo(R.id.edit_unre_container));
    }

    @Override
    public void onRedoStateChanged() {
        model.setUndoEnabled(view.canUndo(R.id.edit_unre_container))
            .setRedoEnabled(view.canRedo(R.id.edit_unre_container));
    }

}
