/*
 * Floating-tool fragment for adjusting skitch settings. newInstance stores the skitch view and a
 * crop view model, and createPresenter hands both to a SkitchColorPresenter; SkitchEditFragment
 * opens it with its own presenter's model and closes it by TAG.
 */
package app.editor;

import app.dialog.AppMiscUtil;
import app.editor2.SkitchColorPresenter;
import editmodel.CropViewModel;
import photo.editor.ui.SkitchView;
import pro.capture.screenshot.databinding.SegmentSkitchAdjustBinding;

public class SkitchAdjustFragment extends BaseEditFragment<SegmentSkitchAdjustBinding, SkitchColorPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(SkitchAdjustFragment.class);
    public SkitchView model;
    public CropViewModel palette;

    public static SkitchAdjustFragment newInstance(SkitchView model, CropViewModel palette) {
        SkitchAdjustFragment fragment = new SkitchAdjustFragment();
        fragment.model = model;
        fragment.palette = palette;
        return fragment;
    }

    @Override
    public SkitchColorPresenter createPresenter() {
        return new SkitchColorPresenter(model, palette);
    }
}
