/*
 * Holds the crop tab strip, the rotate and flip icons and two bound variables for the
 * segment_edit_crop layout, and inflates that layout through the base class. The static inflate
 * methods delegate to ViewDataBinding.inflateInternal and cast its result. How the variables reach
 * the views is left to the concrete subclass.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import app.editor.settings.TextSettings;
import app.capture.presenter.BasePresenter;

public abstract class SegmentEditCropBinding extends ViewDataBinding {
  public final TabLayout cropTabs;

  public final IconicsImageView rotateIcon;

  public final IconicsImageView flipIcon;

  public TextSettings state;

  public BasePresenter clickListener;

  /**
   * The three views arrive already found in the inflated tree; _localFieldCount sets how many
   * observable slots the subclass may register.
   */
  public SegmentEditCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout cropTabs, IconicsImageView rotateIcon, IconicsImageView flipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropTabs = cropTabs;
    this.rotateIcon = rotateIcon;
    this.flipIcon = flipIcon;
  }

  /**
   * These abstract setters let callers bind the state and click target without knowing the
   * concrete class.
   */
  public abstract void setState(TextSettings state);

  public abstract void setClickListener(BasePresenter clickListener);

  public static SegmentEditCropBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component from DataBindingUtil.
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SegmentEditCropBinding inflateInternal(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (SegmentEditCropBinding) ViewDataBinding.inflateInternal(inflater, R.layout.segment_edit_crop, root, attachToRoot, component);
  }
}
