/*
 * Abstract binding for fragment_photo_sticker. It holds the included confirm segment, the
 * HorizontalSelectView used as the sticker selector, and the PhotoStickerPresenter presenter, TextSettings view
 * model and sticker list variables. All three setters are abstract, so a generated subclass
 * decides how each value reaches the views.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import java.util.List;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import pro.capture.screenshot.widget.HorizontalSelectView;

import app.capture2.BubbleItem;

import app.capture.presenter.PhotoStickerPresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentPhotoStickerBinding extends ViewDataBinding {
   public final SegmentEditConfirmBinding confirmSegment;
   public final HorizontalSelectView stickerSelector;
   public PhotoStickerPresenter mPresenter;
   public TextSettings mViewModel;
   public List<BubbleItem> mStickers;

   public FragmentPhotoStickerBinding(Object component, View root, int localFieldCount, SegmentEditConfirmBinding confirmSegment, HorizontalSelectView stickerSelector) {
      super(component, root, localFieldCount);
      this.confirmSegment = confirmSegment;
      this.stickerSelector = stickerSelector;
   }

   /**
    * Inflates fragment_photo_sticker with the given component and casts the result; the overload
    * below passes DataBindingUtil's default component.
    */
   @Deprecated
   public static FragmentPhotoStickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      return (FragmentPhotoStickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photo_sticker, parent, attachToParent, component);
   }

   public static FragmentPhotoStickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   public abstract void setStickers(List<BubbleItem> stickers);

   public abstract void setPresenter(PhotoStickerPresenter presenter);

   public abstract void setViewModel(TextSettings viewModel);
}
