/*
 * Floating-tool fragment whose binding class is chosen by the caller. newInstance stores that
 * class together with a spotlight view and a crop view model. getBindingClass returns the stored
 * class to the base class instead of a fixed one, and createPresenter wraps the view and the model
 * in a SeekBarPresenter.
 */
package app.editor;

import app.core.AppMiscUtil;
import app.editor2.SeekBarPresenter;
import editmodel.CropViewModel;
import photo.editor.ui.SpotlightView;
import bindings.ActivityStateBinding;

public class SegmentFragment extends BaseEditFragment<ActivityStateBinding, SeekBarPresenter> {
    public static final String TAG = AppMiscUtil.getClassName(SegmentFragment.class);
    public Class<? extends ActivityStateBinding> segmentClass;
    public SpotlightView model;
    public CropViewModel palette;

    public static SegmentFragment newInstance(SpotlightView model, CropViewModel palette, Class<? extends ActivityStateBinding> segmentClass) {
        SegmentFragment fragment = new SegmentFragment();
        fragment.segmentClass = segmentClass;
        fragment.model = model;
        fragment.palette = palette;
        return fragment;
    }

    @Override
    public Class<? extends ActivityStateBinding> getBindingClass() {
        return segmentClass;
    }

    @Override
    public SeekBarPresenter createPresenter() {
        return new SeekBarPresenter(model, palette);
    }
}
