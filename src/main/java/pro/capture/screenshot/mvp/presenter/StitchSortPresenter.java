/*
 * Ends the sort screen's edit through the cancel or done button.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.StitchSortView;

public class StitchSortPresenter extends EditPresenter<StitchSortView, EditModel> {

    public StitchSortPresenter(StitchSortView model) {
        super(model, new EditModel());
    }

    @Override
    public void onClick(View view) {
        if (!isViewAttached()) return;
        int id = view.getId();
        if (id == R.id.edit_cancel) {
            // Unlike the other edit presenters, this passes the button's own id as the edit id
            // rather than a main_* id.
            this.view.cancelEdit(R.id.edit_cancel);
        } else if (id == R.id.edit_done) {
            this.view.finishEdit(R.id.edit_done);
        }
    }
}
