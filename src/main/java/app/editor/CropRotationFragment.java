/*
 * Rotation tab of the crop panel. It has no view setup of its own and passes the CropView listener
 * from newInstance to a CropRotatePresenter.
 */
package app.editor;

import app.dialog.AppMiscUtil;
import app.editor2.CropRotatePresenter;
import photo.editor.ui.CropView;
import pro.capture.screenshot.databinding.FragmentCropRotationBinding;

public class CropRotationFragment extends BaseEditFragment<FragmentCropRotationBinding,
        CropRotatePresenter> {
    public static final String TAG = AppMiscUtil.getClassName(CropRotationFragment.class);
    public CropView listener;

    public static CropRotationFragment newInstance(CropView listener) {
        CropRotationFragment fragment = new CropRotationFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public CropRotatePresenter createPresenter() {
        return new CropRotatePresenter(listener);
    }

}
