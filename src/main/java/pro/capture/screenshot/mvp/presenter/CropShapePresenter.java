/*
 * Tracks the selected crop shape button in the model and applies the matching CropShape to the
 * view. The model starts from the view id of the shape passed in, and the circle button maps to
 * OVAL.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import lib.base.core.image.crop.CropShape;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.CropView;

public class CropShapePresenter extends EditPresenter<CropView, EditModel> {

    public CropShapePresenter(CropView view, CropShape shape) {
        super(view, new EditModel().setCheckedId(shape.getViewId()));
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }
        int id = v.getId();
        // The id is stored before matching, so a click on any other view also becomes the checked
        // id.
        model.setCheckedId(id);
        if (id == R.id.crop_shape_rectangle) {
            view.setCropShape(CropShape.RECTANGLE);
        } else if (id == R.id.crop_shape_circle) {
            view.setCropShape(CropShape.OVAL);
        } else if (id == R.id.crop_shape_triangle) {
            view.setCropShape(CropShape.TRIANGLE);
        } else if (id == R.id.crop_shape_heart) {
            view.setCropShape(CropShape.HEART);
        } else if (id == R.id.crop_shape_star) {
            view.setCropShape(CropShape.STAR);
        }
    }
}
