/*
 * Keeps an ImageEditModel's selected and highlighted flags in step with the undo/redo container on
 * ImageEditView. The flags are re-read from the host for R.id.edit_unre_container whenever an
 * operation is added, the history is cleared, or redo or undo is clicked. The model therefore
 * mirrors the view instead of tracking the state itself.
 */
package app.editor2;

import android.view.View;

import com.melmevan.markup.annotable.R;

import history.OperationHistory;
import models.ImageEditModel;
import photo.editor.ui.ImageEditView;

public class ImageEditPresenter extends ModelPresenter<ImageEditView, ImageEditModel>
        implements OperationHistory.OperationListener {

    public ImageEditPresenter(ImageEditView view) {
        super(view, new ImageEditModel());
    }

    @Override
    public void onOperationAdded() {
        // These history callbacks skip the isAttached() check, so the host must be usable whenever
        // OperationHistory calls them.
        model.setSelected(host.isSelected(R.id.edit_unre_container))
                .setHighlighted(host.isHighlighted(R.id.edit_unre_container));
    }

    @Override
    public void onOperationsCleared() {
        model.setSelected(host.isSelected(R.id.edit_unre_container))
                .setHighlighted(host.isHighlighted(R.id.edit_unre_container));
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) return;

        final int id = v.getId();
        if (id == R.id.image_edit_redo) {
            host.setSelection(R.id.edit_unre_container);
            model.setSelected(host.isSelected(R.id.edit_unre_container))
                    .setHighlighted(host.isHighlighted(R.id.edit_unre_container));
        } else if (id == R.id.image_edit_undo) {
            host.setHighlight(R.id.edit_unre_container);
            model.setSelected(host.isSelected(R.id.edit_unre_container))
                    .setHighlighted(host.isHighlighted(R.id.edit_unre_container));
        }
    }
}
