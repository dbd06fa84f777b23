/*
 * Defines the typed view holder for the floating-button style screen. The constructor receives
 * each view already found in the inflated layout and keeps it in a final field. The view model and
 * handler are plain fields that the abstract setters fill later. Callers get an instance from the
 * static inflate methods, which pass the layout resource to the data binding library and cast the
 * result back to this type, and then call setViewModel and setHandler so the first binding pass
 * has values to read.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.capture.presenter.FloatingPresenter;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.editor.settings.ToolbarSettings;

import pro.capture.screenshot.widget.BubbleSeekBar;

public abstract class ActivityFloatingStyleBinding extends ViewDataBinding {

  /**
   * Holds the last view model given to setViewModel and stays null until then; the concrete
   * subclass reads it on each binding pass.
   */
  public ToolbarSettings viewModel;

  public FloatingPresenter handler;

  public final SwitchCompat enableSwitch;

  public final LinearLayout enableRow;

  public final BubbleSeekBar alphaSeekBar;

  public final LinearLayout colorRow;

  public final LinearLayout alphaRow;

  public final LinearLayout sizeRow;

  public final SwitchCompat lockSwitch;

  public final TextView lockTextView;

  public final LinearLayout lockRow;

  public final BubbleSeekBar sizeSeekBar;

  public final Toolbar toolbar;

  /**
   * Only stores references. _localFieldCount tells the base class how many observable slots to
   * track for change callbacks.
   */
  public ActivityFloatingStyleBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      SwitchCompat enableSwitch,
      LinearLayout enableRow,
      BubbleSeekBar alphaSeekBar,
      LinearLayout colorRow,
      LinearLayout alphaRow,
      LinearLayout sizeRow,
      SwitchCompat lockSwitch,
      TextView lockTextView,
      LinearLayout lockRow,
      BubbleSeekBar sizeSeekBar,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enableSwitch = enableSwitch;
    this.enableRow = enableRow;
    this.alphaSeekBar = alphaSeekBar;
    this.colorRow = colorRow;
    this.alphaRow = alphaRow;
    this.sizeRow = sizeRow;
    this.lockSwitch = lockSwitch;
    this.lockTextView = lockTextView;
    this.lockRow = lockRow;
    this.sizeSeekBar = sizeSeekBar;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ToolbarSettings viewModel);

  public abstract void setHandler(@Nullable FloatingPresenter handler);

  /**
   * Uses the library's default binding component; the four-argument overload does the actual
   * inflation.
   */
  @NonNull
  public static ActivityFloatingStyleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFloatingStyleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityFloatingStyleBinding)
        ViewDataBinding.inflateInternal(
            inflater, R.layout.activity_floating_style, root, attachToRoot, bindingComponent);
  }
}
