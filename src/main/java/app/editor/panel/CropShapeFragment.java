/*
 * A panel fragment that hands a CropView and a ShapeType to a CropShapePresenter. newInstance
 * fills both public fields, and createPresenter reads them, so the fields must be set before the
 * base class asks for the presenter.
 */
package app.editor.panel;

import pro.capture.screenshot.databinding.FragmentCropShapeBinding;

import app.capture.presenter.CropShapePresenter;

import callback.CropView;

import app.core.AppMiscUtil;

import image.crop.CropShape;

public class CropShapeFragment extends
        EditToolFragment<FragmentCropShapeBinding, CropShapePresenter> {

    public static final String TAG = AppMiscUtil.getClassName(CropShapeFragment.class);

    public CropView shapeModel;
    public CropShape listener;

    public static CropShapeFragment newInstance(CropView shapeModel, CropShape listener) {
        CropShapeFragment fragment = new CropShapeFragment();
        fragment.shapeModel = shapeModel;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public CropShapePresenter createPresenter() {
        // Both values are passed exactly as newInstance stored them; a fragment made through the
        // implicit constructor alone passes null for each.
        return new CropShapePresenter(shapeModel, listener);
    }
}
