/*
 * Drives the spotlight toolbar. Undo and redo step the main_spotlight history and refresh two
 * model flags. Cancel and done close the listener's panel before ending the edit. The depth button
 * opens a panel, and any other click selects that view's id as the tool. The model is seeded with
 * the selected tool id, bold and the font name.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import views.SpotlightListener;
import views.SpotlightView;

import app.editor.settings.TextSettings;

public class SpotlightPresenter extends BasePresenter<SpotlightView, TextSettings> {
    /**
     * Not final, because detach clears it.
     */
    public SpotlightListener listener;

    public SpotlightPresenter(SpotlightView view, SpotlightListener listener, String fontName) {
        super(view, new TextSettings().setTextSize(view.getSpotlightToolId()).setBold(true).setFontName(fontName));
        this.listener = listener;
    }

    @Override
    public void detach() {
        super.detach();
        // Cleared after the superclass detach runs. onClick only uses listener after passing the
        // isViewAttached check.
        this.listener = null;
    }

    @Override
    public void onClick(View v) {
        if(!isAttached()) {
            return;
        }
        int id = v.getId();
        if(id == R.id.edit_undo) {
            host.onUndo(R.id.main_spotlight);
            model.setUndoEnabled(host.canUndo(R.id.main_spotlight)).setRedoEnabled(host.canRedo(R.id.main_spotlight));
        } else if(id == R.id.edit_redo) {
            host.onRedo(R.id.main_spotlight);
            model.setUndoEnabled(host.canUndo(R.id.main_spotlight)).setRedoEnabled(host.canRedo(R.id.main_spotlight));
        } else if(id == R.id.edit_cancel) {
            // In both cancel and done, the panel is dismissed before the edit ends.
            listener.onDismiss();
            host.onMainTabSelected(R.id.main_spotlight);
        } else if(id == R.id.edit_done) {
            listener.onDismiss();
            host.onToolSelected(R.id.main_spotlight);
        } else if(id == R.id.spotlight_deep) {
            listener.onDeeperClick();
        } else {
            // The fallback treats every unmatched id as a tool id, so a new button that is not a
            // tool needs its own branch above this one.
            host.onSpotlightTypeSelected(v.getId());
            model.setTextSize(v.getId());
        }
    }

}
