/*
 * Provides the rotation sub-panel of the crop editor, where newInstance stores the shared CropView
 * and createPresenter wraps it in a CropToolPresenter, with no view logic in the fragment itself.
 */
package app.editor.panel;

import pro.capture.screenshot.databinding.FragmentCropRotationBinding;

import app.capture.presenter.CropToolPresenter;

import app.core.AppMiscUtil;

import callback.CropView;

public class CropRotationFragment extends EditToolFragment<FragmentCropRotationBinding, CropToolPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(CropRotationFragment.class);

    public CropView cropEditor;

    public static CropRotationFragment newInstance(CropView cropEditor) {
        CropRotationFragment fragment = new CropRotationFragment();
        fragment.cropEditor = cropEditor;
        return fragment;
    }

    @Override
    public CropToolPresenter createPresenter() {
        return new CropToolPresenter(cropEditor);
    }
}
