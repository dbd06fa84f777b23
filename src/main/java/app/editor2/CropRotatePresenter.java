/*
 * Turns crop rotate and flip clicks into CropView calls, but only while attached. Left and right
 * pass -90 and 90 to setActiveTool, and the two flip ids call resetEdits and showProgress. Any
 * other id is ignored, and the model is never changed.
 */
package app.editor2;

import android.view.View;

import com.melmevan.markup.annotable.R;

import models.CropViewModel;
import photo.editor.ui.CropView;

public class CropRotatePresenter extends ModelPresenter<CropView, CropViewModel> {

    public CropRotatePresenter(final CropView view) {
        super(view, new CropViewModel());
    }

    @Override
    public void onClick(final View v) {
        if (!isAttached()) return;

        final int id = v.getId();
        if (id == R.id.crop_rotate_left) {
            host.setActiveTool(-90);
        } else if (id == R.id.crop_rotate_right) {
            host.setActiveTool(90);
        } else if (id == R.id.crop_flip_horizon) {
            host.resetEdits();
        } else if(id == R.id.crop_flip_vertical) {
            host.showProgress();
        }
    }
}
