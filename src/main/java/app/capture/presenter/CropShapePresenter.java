/*
 * Turns crop shape button clicks into a ShapeType on the crop view. It also records the clicked
 * view id in the model through setState, which is seeded at construction from the shape's
 * getViewId.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;
import image.crop.CropShape;
import callback.CropView;

public class CropShapePresenter extends BasePresenter<CropView, TextSettings> {
    public CropShapePresenter(CropView view, CropShape shapeType) {
        super(view, new TextSettings().setState(shapeType.getViewId()));
    }

    @Override
    public void onClick(View v) {
        if(!isAttached()) {
            return;
        }
        int id = v.getId();
        // The id is stored before the branch runs. A click with an unmatched id is therefore still
        // recorded in the model, while the view's shape stays the same.
        model.setState(id);
        if(id == R.id.crop_shape_rectangle) {
            host.onShapeSelected(CropShape.RECTANGLE);
        } else if(id == R.id.crop_shape_circle) {
            // The circle button maps to CropShape.OVAL.
            host.onShapeSelected(CropShape.OVAL);
        } else if(id == R.id.crop_shape_triangle) {
            host.onShapeSelected(CropShape.TRIANGLE);
        } else if(id == R.id.crop_shape_heart) {
            host.onShapeSelected(CropShape.HEART);
        } else if(id == R.id.crop_shape_star) {
            host.onShapeSelected(CropShape.STAR);
        }
    }

}
