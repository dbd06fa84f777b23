/*
 * Binds the mosaic tool bar. The ShapeSettings view model's toolId and toolIcon observables are
 * registered as local fields 0 and 1, and local field 2 is handled as the confirm segment; their
 * changes arrive through onFieldChange as dirty bits. executeBindings turns the selected tool id
 * into checked states and alpha values, shows the observed icon resource, and gives one shared
 * click handler over the MosaicPresenter to all six buttons.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.flexbox.FlexboxLayout;
import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;

import pro.capture.screenshot.widget.CheckedIconImageView;

import app.capture.presenter.MosaicPresenter;

import app.editor.settings.ShapeSettings;

public class FragmentMosaicEditBindingImpl extends FragmentMosaicEditBinding {
   public static final ViewDataBinding.IncludedLayouts INCLUDES;
   public static final SparseIntArray VIEWS_WITH_IDS = null;
   public FragmentMosaicEditBindingImpl.MosaicClickHandler mClickCallbackAppMosaicPresenter;
   public long mDirtyFlags = -1L;
   public final LinearLayout mboundView0;
   public final FlexboxLayout mboundView1;

   static {
      // Nine slots; the root (slot 0) includes the confirm segment, whose binding lands in slot 8.
      INCLUDES = new ViewDataBinding.IncludedLayouts(9);
      INCLUDES.setIncludes(0, new String[]{"segment_edit_confirm"}, new int[]{8}, new int[]{R.layout.segment_edit_confirm});
   }

   public FragmentMosaicEditBindingImpl(DataBindingComponent component, View root) {
      this(component, root, ViewDataBinding.mapBindings(component, root, 9, INCLUDES, VIEWS_WITH_IDS));
   }

   public FragmentMosaicEditBindingImpl(DataBindingComponent component, View root, Object[] views) {
      // Slot mapping for the base constructor: confirm segment 8, mask 3, draw 7, eraser 5, rect
      // 6, tool icon 4, size 2. Three local fields are reserved for the two observables and the
      // segment.
      super(component, root, 3, (SegmentEditConfirmBinding)views[8], (CheckedIconImageView)views[3], (CheckedIconImageView)views[7], (CheckedIconImageView)views[5], (CheckedIconImageView)views[6], (CheckedIconImageView)views[4], (CheckedIconImageView)views[2]);
      this.setContainedBinding(this.confirmSegment);
      this.mboundView0 = (LinearLayout)views[0];
      this.mboundView0.setTag(null);
      this.mboundView1 = (FlexboxLayout)views[1];
      this.mboundView1.setTag(null);
      this.maskButton.setTag(null);
      this.drawButton.setTag(null);
      this.eraserButton.setTag(null);
      this.rectButton.setTag(null);
      this.toolIcon.setTag(null);
      this.sizeButton.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Only property id 0 sets bit 1 and reports handled; other ids leave the flags alone and return
    * false.
    */
   private boolean onChangeToolId(ObservableInt toolId, int propertyId) {
      if(propertyId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Same rule as onChangeToolId, but it marks bit 4 for local field 2.
    */
   public final boolean onChangeConfirmSegment(SegmentEditConfirmBinding confirmSegment, int propertyId) {
      if(propertyId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Same rule, marking bit 2 for local field 1, the tool-icon observable.
    */
   public final boolean onChangeToolIconResId(ObservableInt toolIcon, int propertyId) {
      if(propertyId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      ShapeSettings viewModel = this.mViewModel;
      MosaicPresenter clickCallback = this.mClickCallback;
      // Flags: 1 tool id, 2 tool icon, 4 confirm segment, 8 view model, 16 click callback, 32 full rebind
      float sizeAlpha = 0.0F;
      FragmentMosaicEditBindingImpl.MosaicClickHandler clickHandler = null;
      boolean sizeEnabled = true;
      boolean rectChecked;
      boolean eraserChecked;
      boolean drawChecked;
      float toolAlpha;
      int toolIconRes;
      // Mask 0x2b is bits 1, 2, 8 and 32: values are recomputed only if a tool observable, the
      // view model or a full rebind is dirty.
      if((0x2bL & dirtyFlags) != 0L) {
         // Mask 0x29 (bits 1, 8, 32) guards everything derived from toolId; a change to toolIcon
         // alone (bit 2) skips it.
         long toolIdDirty = dirtyFlags & 0x29L;
         if(toolIdDirty != 0L) {
            ObservableInt toolId;
            if(viewModel != null) {
               toolId = viewModel.toolId;
            } else {
               toolId = null;
            }
            this.updateRegistration(0, toolId);
            int selectedTool;
            if(toolId != null) {
               selectedTool = toolId.get();
            } else {
               // A missing view model or observable yields 0, which matches no generated resource
               // id, so none of the three tools is checked.
               selectedTool = 0;
            }
            rectChecked = selectedTool == R.id.mosaic_rect;
            if(selectedTool == R.id.mosaic_eraser) {
               eraserChecked = true;
            } else {
               eraserChecked = false;
            }
            if(selectedTool == R.id.mosaic_draw) {
               drawChecked = true;
            } else {
               drawChecked = false;
            }
            if(toolIdDirty != 0L) {
               dirtyFlags |= eraserChecked ? 2048L : 1024L;
            }
            if((dirtyFlags & 0x29L) != 0L) {
               dirtyFlags |= drawChecked ? 512L : 256L;
            }
            // Example: with the eraser selected, the mask button and tool icon get alpha 0.3; any
            // other tool gives 1.0.
            if(eraserChecked) {
               toolAlpha = 0.3F;
            } else {
               toolAlpha = 1.0F;
            }
         } else {
            // Placeholder values: the apply step uses the same 0x29 mask, so they are never
            // written to the buttons.
            toolAlpha = 0.0F;
            eraserChecked = false;
            drawChecked = false;
            rectChecked = false;
         }
         // Mask 0x2a (bits 2, 8, 32) recomputes the icon resource and registers toolIcon as field
         // 1.
         if((dirtyFlags & 0x2aL) != 0L) {
            ObservableInt toolIcon;
            if(viewModel != null) {
               toolIcon = viewModel.toolIcon;
            } else {
               toolIcon = null;
            }
            this.updateRegistration(1, toolIcon);
            if(toolIcon != null) {
               toolIconRes = toolIcon.get();
            } else {
               toolIconRes = 0;
            }
         } else {
            toolIconRes = 0;
         }
      } else {
         toolAlpha = 0.0F;
         toolIconRes = 0;
         eraserChecked = false;
         drawChecked = false;
         rectChecked = false;
      }
      // Mask 0x30 is bits 16 and 32. The handler is created once and reused, and it is set up only
      // when a presenter exists, so a null presenter leaves clickHandler null and clears all six
      // listeners.
      if((dirtyFlags & 0x30L) != 0L && clickCallback != null) {
         FragmentMosaicEditBindingImpl.MosaicClickHandler handler = this.mClickCallbackAppMosaicPresenter;
         if(handler == null) {
            handler = new FragmentMosaicEditBindingImpl.MosaicClickHandler();
            this.mClickCallbackAppMosaicPresenter = handler;
         }
         clickHandler = handler.setPresenter(clickCallback);
      }
      long sizeDirty = dirtyFlags & 0x29L;
      if(sizeDirty != 0L) {
         // The size button is enabled only for draw or eraser. Example: with rect selected, both
         // flags are false, so sizeEnabled is false and sizeAlpha is 0.3; with draw selected, the
         // default true stays and the alpha is 1.0.
         if(!drawChecked) {
            sizeEnabled = eraserChecked;
         }
         if(sizeDirty != 0L) {
            dirtyFlags |= sizeEnabled ? 128L : 64L;
         }
         sizeAlpha = sizeEnabled ? 1.0F : 0.3F;
      }
      if((dirtyFlags & 0x30L) != 0L) {
         this.maskButton.setOnClickListener(clickHandler);
         this.drawButton.setOnClickListener(clickHandler);
         this.eraserButton.setOnClickListener(clickHandler);
         this.rectButton.setOnClickListener(clickHandler);
         this.toolIcon.setOnClickListener(clickHandler);
         this.sizeButton.setOnClickListener(clickHandler);
      }
      if((dirtyFlags & 0x29L) != 0L) {
         // View.setAlpha exists only from API 11, so alphas are skipped below it, while the
         // checked states are always applied.
         if(ViewDataBinding.getBuildSdkInt() >= 11) {
            this.maskButton.setAlpha(toolAlpha);
            this.toolIcon.setAlpha(toolAlpha);
            this.sizeButton.setAlpha(sizeAlpha);
         }
         this.drawButton.setChecked(drawChecked);
         this.eraserButton.setChecked(eraserChecked);
         this.rectButton.setChecked(rectChecked);
      }
      if((dirtyFlags & 0x2aL) != 0L) {
         this.toolIcon.setImageResource(toolIconRes);
      }
      // The confirm segment is flushed on every pass, whatever bits were set.
      ViewDataBinding.executeBindingsOn(this.confirmSegment);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }
      if(this.confirmSegment.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 32 is in every mask above, so the next pass recomputes everything; the confirm
         // segment is invalidated as well.
         this.mDirtyFlags = 32L;
      }
      this.confirmSegment.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int propertyId) {
      // Field ids: 0 is toolId, 1 is toolIcon and 2 is the confirm segment; anything else returns
      // false.
      if(localFieldId != 0) {
         if(localFieldId != 1) {
            if(localFieldId != 2) {
               return false;
            }
            return this.onChangeConfirmSegment((SegmentEditConfirmBinding)object, propertyId);
         }
         return this.onChangeToolIconResId((ObservableInt)object, propertyId);
      }
      return this.onChangeToolId((ObservableInt)object, propertyId);
   }

   /**
    * Bit 16 rewires the six click listeners on the next pass; id 10 matches the setVariable route.
    */
   public void setClickCallback(MosaicPresenter clickCallback) {
      this.mClickCallback = clickCallback;
      synchronized(this) {
         this.mDirtyFlags |= 16L;
      }

      this.notifyPropertyChanged(10);
      super.requestRebind();
   }

   @Override
   public void setLifecycleOwner(LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      this.confirmSegment.setLifecycleOwner(owner);
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      if(22 == variableId) {
         this.setViewModel((ShapeSettings)value);
         handled = true;
      } else if(10 == variableId) {
         this.setClickCallback((MosaicPresenter)value);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   public void setViewModel(ShapeSettings viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
         // Bit 8 is in masks 0x2b, 0x29 and 0x2a, so a new view model registers both observables
         // again and recomputes every derived value.
         this.mDirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(22);
      super.requestRebind();
   }

   public static class MosaicClickHandler implements View.OnClickListener {
      public MosaicPresenter presenter;

      /**
       * Forwards clicks from any of the six buttons to the presenter, which receives the clicked
       * view.
       */
      @Override
      public void onClick(View view) {
         this.presenter.onClick(view);
      }

      /**
       * Returns null for a null presenter, otherwise this handler.
       */
      public FragmentMosaicEditBindingImpl.MosaicClickHandler setPresenter(MosaicPresenter presenter) {
         this.presenter = presenter;
         FragmentMosaicEditBindingImpl.MosaicClickHandler handler;
         if(presenter == null) {
            handler = null;
         } else {
            handler = this;
         }

         return handler;
      }
   }
}
