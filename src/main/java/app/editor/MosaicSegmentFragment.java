/*
 * Floating mosaic segment whose layout is chosen at creation. The binding class, editor settings
 * and shared model are passed to newInstance. getBindingClass returns the stored class in place of
 * the type-argument lookup, so one fragment class can inflate any of the segment layouts. Its
 * presenter is built from the settings and the model.
 */
package app.editor;

import app.core.AppMiscUtil;
import app.editor2.SegmentMosaicListener;
import bindings.ActivityStateBinding;
import mosaic.SegmentMosaicModel;
import photo.editor.ui.EditorSettings;

public class MosaicSegmentFragment
    extends BaseEditFragment<ActivityStateBinding, SegmentMosaicListener> {
  public static final String TAG = AppMiscUtil.getClassName(MosaicSegmentFragment.class);

  public Class<? extends ActivityStateBinding> segmentClass;
  public EditorSettings callback;
  public SegmentMosaicModel sourceData;

  public static MosaicSegmentFragment newInstance(
      EditorSettings callback, SegmentMosaicModel sourceData,
      Class<? extends ActivityStateBinding> binding) {
    MosaicSegmentFragment fragment = new MosaicSegmentFragment();
    fragment.segmentClass = binding;
    fragment.callback = callback;
    fragment.sourceData = sourceData;
    return fragment;
  }

  @Override
  public Class<? extends ActivityStateBinding> getBindingClass() {
    // Read during the base onCreate, so segmentClass must already be set; newInstance does that.
    return segmentClass;
  }

  @Override
  public SegmentMosaicListener createPresenter() {
    return new SegmentMosaicListener(callback, sourceData);
  }

  public Class<? extends ActivityStateBinding> getSegmentClass() {
    return segmentClass;
  }
}
