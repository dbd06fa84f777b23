/*
 * Editor fragment for the crop-shape tool. newInstance stores the crop view and the crop settings
 * as plain fields, and createPresenter later passes both to a CropShapePresenter, so both are set
 * only when the fragment is built through newInstance.
 */
package app.editor;

import app.dialog.AppMiscUtil;
import app.editor2.CropShapePresenter;
import image.crop.CropShape;
import photo.editor.ui.CropView;
import pro.capture.screenshot.databinding.FragmentCropShapeBinding;

public class CropShapeFragment extends BaseEditFragment<FragmentCropShapeBinding, CropShapePresenter> {
    /**
     * Built with the same getClassName helper that showFloatTools uses for the tag, so
     * removeFragmentByTag(TAG) finds this fragment.
     */
    public static final String TAG = AppMiscUtil.getClassName(CropShapeFragment.class);
    public CropView cropView;
    public CropShape cropSettings;

    public static CropShapeFragment newInstance(CropView cropView, CropShape cropSettings) {
        CropShapeFragment fragment = new CropShapeFragment();
        fragment.cropView = cropView;
        fragment.cropSettings = cropSettings;
        return fragment;
    }

    @Override
    public CropShapePresenter createPresenter() {
        return new CropShapePresenter(cropView, cropSettings);
    }
}
