/*
 * Turns the crop rotation buttons into view calls: left and right rotate by -90 and 90, and the
 * flip buttons flip horizontally or vertically. Unknown ids and a detached view do nothing.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.CropView;

public class CropRotationPresenter extends EditPresenter<CropView, EditModel> {

    public CropRotationPresenter(CropView view) {
        // The model is created empty and is not read or written here.
        super(view, new EditModel());
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.crop_rotate_left) {
            view.rotate(-90);
        } else if (id == R.id.crop_rotate_right) {
            view.rotate(90);
        } else if (id == R.id.crop_flip_horizon) {
            view.flipHorizontal();
        } else if (id == R.id.crop_flip_vertical) {
            view.flipVertical();
        }
    }
}
