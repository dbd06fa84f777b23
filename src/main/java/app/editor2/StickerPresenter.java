/*
 * Forwards the sticker toolbar's cancel, done, undo and redo clicks to StickerHost for
 * R.id.main_sticker, and ignores any other id. The model starts with the sticker title and an
 * enabled toolbar. After undo or redo, the model's highlighted and selected flags are re-read from
 * the host so they match the state it ended in.
 */
package app.editor2;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.util.StringUtils;
import models.CropViewModel;
import photo.editor.ui.StickerHost;

public class StickerPresenter extends ModelPresenter<StickerHost, CropViewModel> {

    public StickerPresenter(final StickerHost view) {
        super(view, new CropViewModel()
                .setTitle(StringUtils.getResString(R.string.action_sticker))
                .setToolbarEnabled(true));
    }

    @Override
    public void onClick(final View v) {
        if (!isAttached()) return;

        final int id = v.getId();
        if (id == R.id.edit_cancel) {
            host.cancelEdit(R.id.main_sticker);
        } else if (id == R.id.edit_done) {
            host.confirmEdit(R.id.main_sticker);
        } else if (id == R.id.edit_undo) {
            host.undo(R.id.main_sticker);
            model.setHighlighted(host.isHighlighted(R.id.main_sticker))
                    .setSelected(host.isSelected(R.id.main_sticker));
        } else if(id == R.id.edit_redo){
            host.redo(R.id.main_sticker);
            model.setHighlighted(host.isHighlighted(R.id.main_sticker))
                    .setSelected(host.isSelected(R.id.main_sticker));
        }
    }
}
