/*
 * Declares the views and variables for the segment_capture_menu_tools_v2 layout: a row layout, a
 * switch and a label, bound to a CropPreviewSettings model and a SettingsPresenter2 handler.
 * inflate fills in the default binding component and passes the work to inflateInternal. A
 * subclass supplies the two setters and all view updates.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.editor.settings.CropPreviewSettings;

import app.capture.presenter.SettingsPresenter2;

public abstract class SegmentCaptureMenuToolsV2Binding extends ViewDataBinding {

  // bindings
  public SettingsPresenter2 mHandler;
  /**
   * Hold the current variables, written by the setters and read by executeBindings on each pass.
   */
  public CropPreviewSettings mModel;
  // views
  public final LinearLayout layout;
  public final SwitchCompat switchCompat;
  public final TextView label;

  /**
   * allocationListener is passed unchanged to ViewDataBinding; the subclass gives 1, its number of
   * observable slots.
   */
  public SegmentCaptureMenuToolsV2Binding(Object bindingComponent, View root,
    int allocationListener,
    LinearLayout layout,
    SwitchCompat switchCompat,
    TextView label
  ) {
    super(bindingComponent, root, allocationListener);
    this.layout = layout;
    this.switchCompat = switchCompat;
    this.label = label;
  }


  public static SegmentCaptureMenuToolsV2Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  public static SegmentCaptureMenuToolsV2Binding inflateInternal(LayoutInflater inflater,
    ViewGroup root,
    boolean attachToRoot,
    Object bindingComponent) {
    // Inflates the layout and returns the binding that the data binding library creates for it,
    // typed through the generic result.
    return ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.segment_capture_menu_tools_v2, root, attachToRoot, bindingComponent);
  }


  public abstract void setModel(CropPreviewSettings model);

  public abstract void setHandler(SettingsPresenter2 handler);
}
