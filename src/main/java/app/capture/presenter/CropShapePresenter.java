/*
 * Turns crop shape button clicks into a ShapeType on the crop view. It also records the clicked
 * view id in the model through setTextSize, which is seeded at construction from the shape's
 * getViewId.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;
import shape.ShapeType;
import views.CropView;

public class CropShapePresenter extends BasePresenter<CropView, TextSettings> {
    public CropShapePresenter(CropView view, ShapeType shapeType) {
        super(view, new TextSettings().setTextSize(shapeType.getViewId()));
    }

    @Override
    public void onClick(View v) {
        if(!isViewAttached()) {
            return;
        }
        int id = v.getId();
        // The id is stored before the branch runs. A click with an unmatched id is therefore still
        // recorded in the model, while the view's shape stays the same.
        model.setTextSize(id);
        if(id == R.id.crop_shape_rectangle) {
            view.setShape(ShapeType.RECTANGLE);
        } else if(id == R.id.crop_shape_circle) {
            // The circle button maps to ShapeType.OVAL.
            view.setShape(ShapeType.OVAL);
        } else if(id == R.id.crop_shape_triangle) {
            view.setShape(ShapeType.TRIANGLE);
        } else if(id == R.id.crop_shape_heart) {
            view.setShape(ShapeType.HEART);
        } else if(id == R.id.crop_shape_star) {
            view.setShape(ShapeType.STAR);
        }
    }

}
