/*
 * Lets the user pick a crop shape. The model's selected index starts as the given shape's label
 * resource id. Each click stores the clicked view's id there and then passes the matching
 * CropShape to CropView.setFilter.
 */
package app.editor2;

import android.view.View;

import com.melmevan.markup.annotable.R;

import image.crop.CropShape;
import models.CropViewModel;
import photo.editor.ui.CropView;

public class CropShapePresenter extends ModelPresenter<CropView, CropViewModel> {

    public CropShapePresenter(final CropView view, final CropShape shape) {
        super(view, new CropViewModel().setSelectedIndex(shape.getLabelResId()));
    }

    @Override
    public void onClick(final View v) {
        if (!isAttached()) return;

        final int id = v.getId();
        // The id is stored before the checks, so a click on a view with no matching shape still
        // changes the selected index but leaves the filter alone.
        model.setSelectedIndex(id);
        if (id == R.id.crop_shape_rectangle) {
            host.setFilter(CropShape.RECTANGLE);
        } else if (id == R.id.crop_shape_circle) {
            host.setFilter(CropShape.OVAL);
        } else if(id == R.id.crop_shape_triangle) {
            host.setFilter(CropShape.TRIANGLE);
        } else if(id == R.id.crop_shape_heart) {
            host.setFilter(CropShape.HEART);
        } else if(id == R.id.crop_shape_star) {
            host.setFilter(CropShape.STAR);
        }
    }
}
