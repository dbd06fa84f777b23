/*
 * Handles the sticker editor's cancel, done, undo and redo buttons, all targeting main_sticker.
 * The model starts with the font name and bold set. After undo or redo it takes canUndo through
 * setUnderline and canRedo through setItalic.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;
import views.StickerView;

public class StickerPresenter extends BasePresenter<StickerView, TextSettings> {
    public StickerPresenter(StickerView view, String fontName) {
        super(view, new TextSettings().setFontName(fontName).setBold(true));
    }

    @Override
    public void onClick(View v) {
        if(!isViewAttached()) {
            return;
        }
        int id = v.getId();
         if(id == R.id.edit_cancel) {
             view.cancelEdit(R.id.main_sticker);
        } else if(id == R.id.edit_done) {
             view.finishEdit(R.id.main_sticker);
        } else if(id == R.id.edit_undo) {
             view.undo(R.id.main_sticker);
             // The history step runs before the queries, so the flags show the state after it.
             // Other ids are ignored.
             model.setUnderline(view.canUndo(R.id.main_sticker)).setItalic(view.canRedo(R.id.main_sticker));
        } else if(id == R.id.edit_redo) {
             view.redo(R.id.main_sticker);
             model.setUnderline(view.canUndo(R.id.main_sticker)).setItalic(view.canRedo(R.id.main_sticker));
        }
    }
}
