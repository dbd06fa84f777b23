/*
 * Handles the sticker editor's cancel, done, undo and redo buttons, all targeting main_sticker.
 * The model starts with the font name and bold set. After undo or redo it takes canUndo through
 * setUndoEnabled and canRedo through setRedoEnabled.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;
import tools.StickerView;

public class StickerPresenter extends BasePresenter<StickerView, TextSettings> {
    public StickerPresenter(StickerView view, String fontName) {
        super(view, new TextSettings().setFontName(fontName).setBold(true));
    }

    @Override
    public void onClick(View v) {
        if(!isAttached()) {
            return;
        }
        int id = v.getId();
         if(id == R.id.edit_cancel) {
             host.onMainTabSelected(R.id.main_sticker);
        } else if(id == R.id.edit_done) {
             host.onToolSelected(R.id.main_sticker);
        } else if(id == R.id.edit_undo) {
             host.onUndo(R.id.main_sticker);
             // The history step runs before the queries, so the flags show the state after it.
             // Other ids are ignored.
             model.setUndoEnabled(host.canUndo(R.id.main_sticker)).setRedoEnabled(host.canRedo(R.id.main_sticker));
        } else if(id == R.id.edit_redo) {
             host.onRedo(R.id.main_sticker);
             model.setUndoEnabled(host.canUndo(R.id.main_sticker)).setRedoEnabled(host.canRedo(R.id.main_sticker));
        }
    }
}
