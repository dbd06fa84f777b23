package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.CropView;

/**
 * Handles only cancel and done for the crop tool, both tagged with the main crop id.
 */
public class CropEditPresenter extends EditPresenter<CropView, EditModel> {

    public CropEditPresenter(CropView view) {
        super(view, new EditModel());
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.edit_cancel) {
            view.cancelEdit(R.id.main_crop);
        } else if (id == R.id.edit_done) {
            view.confirmEdit(R.id.main_crop);
        }
    }

}
