/*
 * Keeps two ObjectSettings flags matched to the image editor's undo and redo state. Button clicks
 * first step the edit_unre_container history, while the HistoryManager callbacks refresh the flags
 * without stepping it. setItalic always receives canRedo, and setUnderline receives canUndo.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.ObjectSettings;
import history.HistoryManager;
import views.ImageEditView;

public class UndoRedoPresenter extends BasePresenter<ImageEditView, ObjectSettings>
    implements HistoryManager.Listener {
    public UndoRedoPresenter(ImageEditView view) {
        super(view, new ObjectSettings());
    }

    @Override
    public void onClick(View v) {
        if(!isViewAttached()) {
            return;
        }
        int id = v.getId();
        if(id == R.id.image_edit_redo) {
            // The history step runs before the queries, so the flags reflect the state after it.
            view.redo(R.id.edit_unre_container);
            model.setItalic(view.canRedo(R.id.edit_unre_container))
                .setUnderline(view.canUndo(R.id.edit_unre_container));
        } else if(id == R.id.image_edit_undo) {
            view.undo(R.id.edit_unre_container);
            model.setItalic(view.canRedo(R.id.edit_unre_container))
                .setUnderline(view.canUndo(R.id.edit_unre_container));
        }
    }

    @Override
    public void onUndo() {
        // Unlike onClick, this callback has no isViewAttached check, so the view is queried
        // whenever the callback runs.
        model.setItalic(view.canRedo(R.id.edit_unre_container))
            .setUnderline(view.canUndo(R.id.edit_unre_container));
    }

    @Override
    public void onRedo() {
        model.setItalic(view.canRedo(R.id.edit_unre_container))
            .setUnderline(view.canUndo(R.id.edit_unre_container));
    }
}
