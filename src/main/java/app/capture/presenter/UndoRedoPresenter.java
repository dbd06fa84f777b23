/*
 * Keeps two ObjectSettings flags matched to the image editor's undo and redo state. Button clicks
 * first step the edit_unre_container history, while the edit view's operation callbacks refresh the flags
 * without stepping it. setItalic always receives canRedo, and setUnderline receives canUndo.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.ObjectSettings;
import app.crop.CropImageLayout;
import callback.ToolListener;

public class UndoRedoPresenter extends BasePresenter<ToolListener, ObjectSettings>
    implements CropImageLayout.OperationListener {
    public UndoRedoPresenter(ToolListener view) {
        super(view, new ObjectSettings());
    }

    @Override
    public void onClick(View v) {
        if(!isAttached()) {
            return;
        }
        int id = v.getId();
        if(id == R.id.image_edit_redo) {
            // The history step runs before the queries, so the flags reflect the state after it.
            host.onRedo(R.id.edit_unre_container);
            model.setItalic(host.canRedo(R.id.edit_unre_container))
                .setUnderline(host.canUndo(R.id.edit_unre_container));
        } else if(id == R.id.image_edit_undo) {
            host.onUndo(R.id.edit_unre_container);
            model.setItalic(host.canRedo(R.id.edit_unre_container))
                .setUnderline(host.canUndo(R.id.edit_unre_container));
        }
    }

    @Override
    public void onOperationAdded() {
        // Unlike onClick, this callback has no isViewAttached check, so the view is queried
        // whenever the callback runs.
        model.setItalic(host.canRedo(R.id.edit_unre_container))
            .setUnderline(host.canUndo(R.id.edit_unre_container));
    }

    @Override
    public void onOperationsCleared() {
        model.setItalic(host.canRedo(R.id.edit_unre_container))
            .setUnderline(host.canUndo(R.id.edit_unre_container));
    }
}
