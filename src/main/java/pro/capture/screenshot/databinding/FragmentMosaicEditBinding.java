/*
 * Abstract binding for fragment_mosaic_edit. It holds the included confirm segment, six checkable
 * icon buttons for the mosaic tools, and the MosaicPresenter and ShapeSettings variables. A
 * generated subclass supplies the views by slot index and binds the variables.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import pro.capture.screenshot.widget.CheckedIconImageView;

import app.capture.presenter.MosaicPresenter;

import app.editor.settings.ShapeSettings;

public abstract class FragmentMosaicEditBinding extends ViewDataBinding {
   public final SegmentEditConfirmBinding confirmSegment;
   public final CheckedIconImageView drawButton;
   public final CheckedIconImageView eraserButton;
   public final CheckedIconImageView maskButton;
   public final CheckedIconImageView rectButton;
   public final CheckedIconImageView sizeButton;
   public final CheckedIconImageView toolIcon;
   public MosaicPresenter mClickCallback;
   public ShapeSettings mViewModel;

   /**
    * The parameter order differs from the field order: callers pass the confirm segment, then the
    * mask, draw, eraser, rect, tool-icon and size buttons in exactly this order.
    */
   public FragmentMosaicEditBinding(Object component, View root, int localFieldCount, SegmentEditConfirmBinding confirmSegment, CheckedIconImageView maskButton, CheckedIconImageView drawButton, CheckedIconImageView eraserButton, CheckedIconImageView rectButton, CheckedIconImageView toolIcon, CheckedIconImageView sizeButton) {
      super(component, root, localFieldCount);
      this.confirmSegment = confirmSegment;
      this.maskButton = maskButton;
      this.drawButton = drawButton;
      this.eraserButton = eraserButton;
      this.rectButton = rectButton;
      this.toolIcon = toolIcon;
      this.sizeButton = sizeButton;
   }

   /**
    * Inflates fragment_mosaic_edit with an explicit component and casts the result; the overload
    * below supplies DataBindingUtil's default one.
    */
   @Deprecated
   public static FragmentMosaicEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      return (FragmentMosaicEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mosaic_edit, parent, attachToParent, component);
   }

   public static FragmentMosaicEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }
}
