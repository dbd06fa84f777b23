/*
 * Handles the spotlight editing toolbar. Undo and redo act on the view's main_spotlight history
 * and then refresh the model's enabled flags. Cancel and done hide the depth panel before ending
 * the edit. Every other click id is taken as a spotlight shape.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.bravolia.module.kernel.utils.ResUtils;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.SpotlightDepthView;
import pro.capture.screenshot.mvp.view.SpotlightEditView;

public class SpotlightEditPresenter extends EditPresenter<SpotlightEditView, EditModel> {
    public SpotlightDepthView spotlightView;

    public SpotlightEditPresenter(SpotlightEditView model, SpotlightDepthView spotlightView) {
        // The checked shape starts from the view's current shape, with undo and redo shown and the
        // title taken from a string resource.
        super(model, new EditModel().setCheckedId(model.getSpotlightShape())
                .setShowUndoRedo(true).setTitle(ResUtils.getString(R.string.action_spotlight)));
        this.spotlightView = spotlightView;
    }

    @Override
    public void detach() {
        super.detach();
        // Cleared after the base detach so the depth view is no longer referenced.
        spotlightView = null;
    }

    @Override
    public void onClick(View view) {
        if (!isViewAttached()) return;
        int id = view.getId();
        if (id == R.id.edit_undo) {
            this.view.undo(R.id.main_spotlight);
            // Both flags are read back from the view after the step, so they reflect the history
            // as it now stands.
            model.setUndoEnabled(this.view.canUndo(R.id.main_spotlight)).setRedoEnabled(this.view.canRedo(R.id.main_spotlight));
        } else if (id == R.id.edit_redo) {
            this.view.redo(R.id.main_spotlight);
            model.setUndoEnabled(this.view.canUndo(R.id.main_spotlight)).setRedoEnabled(this.view.canRedo(R.id.main_spotlight));
        } else if (id == R.id.edit_cancel) {
            spotlightView.hideDepthPanel();
            this.view.cancelEdit(R.id.main_spotlight);
        } else if (id == R.id.edit_done) {
            spotlightView.hideDepthPanel();
            this.view.finishEdit(R.id.main_spotlight);
        } else if (id == R.id.spotlight_deep) {
            spotlightView.showDepthPanel();
        } else {
            // Fallback: any unmatched id, not only a shape button, is passed to setSpotlightShape
            // and marked as checked.
            this.view.setSpotlightShape(view.getId());
            model.setCheckedId(view.getId());
        }
    }
}
