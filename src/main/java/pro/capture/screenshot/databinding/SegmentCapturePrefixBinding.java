/*
 * Declares the binding for the segment_capture_prefix layout: one row layout plus a CropSettings
 * model and a SettingsPresenter handler. inflate supplies the default binding component, and the
 * two setters are left to a subclass.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.editor.settings.CropSettings;

import app.capture.presenter.SettingsPresenter;

public abstract class SegmentCapturePrefixBinding extends ViewDataBinding {

  // bindings
  public SettingsPresenter mHandler;
  /**
   * Hold the current variables for the subclass's binding pass.
   */
  public CropSettings mModel;
  // views
  public final LinearLayout layout;

  /**
   * allocationListener goes unchanged to ViewDataBinding's constructor, and layout is stored as
   * the one view this class exposes.
   */
  public SegmentCapturePrefixBinding(Object bindingComponent, View root, int allocationListener,
    LinearLayout layout
  ) {
    super(bindingComponent, root, allocationListener);
    this.layout = layout;
  }


  public static SegmentCapturePrefixBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  public static SegmentCapturePrefixBinding inflateInternal(LayoutInflater inflater,
    ViewGroup root,
    boolean attachToRoot,
    Object bindingComponent) {
    // Inflates the layout and returns the binding that the data binding library builds for it.
    return ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.segment_capture_prefix, root, attachToRoot, bindingComponent);
  }


  public abstract void setModel(CropSettings model);

  public abstract void setHandler(SettingsPresenter handler);
}
