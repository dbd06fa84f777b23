/*
 * Defines the typed view holder for the image crop screen. The constructor stores the four views
 * found in the inflated layout as final fields, while the view model and undo/redo handler fields
 * start null for a subclass to fill. Callers get an instance through inflate, which resolves the
 * crop layout resource and casts the result to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bravolia.module.photocrop.crop.CropImageView;
import com.melmevan.markup.annotable.R;

import app.capture.presenter.UndoRedoPresenter;

import app.editor.settings.ObjectSettings;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityImageCropBinding extends ViewDataBinding {

  public ObjectSettings viewModel;

  public UndoRedoPresenter handler;

  public final RelativeLayout cropRoot;

  public final FrameLayout toolsContainer;

  public final CropImageView cropView;

  public final Toolbar toolbar;

  /**
   * Only assigns fields. The local field count goes to the base class, which sizes its observable
   * tracking from it.
   */
  public ActivityImageCropBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      RelativeLayout cropRoot,
      FrameLayout toolsContainer,
      CropImageView cropView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropRoot = cropRoot;
    this.toolsContainer = toolsContainer;
    this.cropView = cropView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the three-argument overload supplies the default component and forwards
   * here.
   */
  @NonNull
  @Deprecated
  public static ActivityImageCropBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityImageCropBinding)
        ViewDataBinding.inflateInternal(inflater, R.layout.activity_image_crop, root, attachToRoot, bindingComponent);
  }
}
