/*
 * Holds the left and right icons, the custom sticker tab strip and two bound variables for the
 * segment_edit_sticker layout. It inflates that layout through ViewDataBinding.inflateInternal and
 * casts the result to this type. How state and clickListener reach the views is left to the
 * subclass that implements the abstract setters.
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

import pro.capture.screenshot.widget.CustomTabLayout;

public abstract class SegmentEditStickerBinding extends ViewDataBinding {
  public final IconicsImageView leftIcon;

  public final IconicsImageView rightIcon;

  public final CustomTabLayout stickerTabs;

  public TextSettings state;

  public BasePresenter clickListener;

  /**
   * The views arrive already looked up from the inflated tree; _localFieldCount is passed on so
   * the base class knows how many observable slots to reserve.
   */
  public SegmentEditStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconicsImageView leftIcon, IconicsImageView rightIcon, CustomTabLayout stickerTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.stickerTabs = stickerTabs;
  }

  public abstract void setState(TextSettings state);

  public abstract void setClickListener(BasePresenter clickListener);

  public static SegmentEditStickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component from DataBindingUtil.
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SegmentEditStickerBinding inflateInternal(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // segment_edit_sticker selects the layout; the cast expects the binding built for that layout
    // to extend this class.
    return (SegmentEditStickerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.segment_edit_sticker, root, attachToRoot, component);
  }
}
