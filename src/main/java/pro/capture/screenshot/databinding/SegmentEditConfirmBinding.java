/*
 * Holds the four icon views and two bound variables (a TextSettings state and a BasePresenter
 * click target) for the segment_edit_confirm layout, and creates instances by inflating that
 * layout. Both static inflate methods return what ViewDataBinding.inflateInternal builds, cast to
 * this type. How the variables reach the views is left to the concrete subclass that implements
 * the abstract setters.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import app.editor.settings.TextSettings;
import app.capture.presenter.BasePresenter;

public abstract class SegmentEditConfirmBinding extends ViewDataBinding {
  public final IconicsImageView acceptIcon;

  public final IconicsImageView retryIcon;

  public final IconicsImageView undoIcon;

  public final IconicsImageView cancelIcon;

  public TextSettings state;

  public BasePresenter clickListener;

  /**
   * The four icons arrive already looked up from the inflated view tree; _localFieldCount tells
   * the base class how many observable slots the subclass may register.
   */
  public SegmentEditConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconicsImageView acceptIcon, IconicsImageView retryIcon, IconicsImageView undoIcon,
      IconicsImageView cancelIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptIcon = acceptIcon;
    this.retryIcon = retryIcon;
    this.undoIcon = undoIcon;
    this.cancelIcon = cancelIcon;
  }

  /**
   * Callers bind through these setters rather than the public fields, because the subclass setters
   * also mark dirty bits and request a rebind.
   */
  public abstract void setState(TextSettings state);

  public abstract void setClickListener(BasePresenter clickListener);

  /**
   * Inflates with the default binding component from DataBindingUtil.
   */
  public static SegmentEditConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SegmentEditConfirmBinding inflateInternal(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (SegmentEditConfirmBinding) ViewDataBinding.inflateInternal(inflater, R.layout.segment_edit_confirm, root, attachToRoot, component);
  }
}
