/*
 * Binds the main settings screen: a root layout with an icon button, a capture-toggle label and a
 * container that holds three included segments (switch, format, more). The setters store the
 * CropSettings view model or the SettingsPresenter, OR a bit into mDirtyFlags under the object
 * lock and request a rebind. executeBindings then takes and clears those bits and pushes only the
 * values whose bits were set. The view model's fitToScreen observable is registered as local field
 * 0, so its changes come back through onFieldChange as bit 1.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class FragmentMainBindingImpl extends FragmentMainBinding {
   /**
    * Seven mapped view slots; container slot 3 holds the three segment layouts, whose bindings
    * land in slots 4, 5 and 6.
    */
   public static final ViewDataBinding.IncludedLayouts INCLUDES;
   public static final SparseIntArray VIEWS_WITH_IDS = null;
   public final LinearLayout mboundView0;
   public final TextView mboundView2;
   public final LinearLayout mboundView3;
   public final SegmentMainSwitchBinding mboundView4;
   public final SegmentMainFormatBinding mboundView5;
   public final SegmentMainMoreBinding mboundView6;
   public FragmentMainBindingImpl.MainClickHandler mClickCallbackAppMainPresenter;
   /**
    * Starts with every bit set; the constructor's invalidateAll then replaces it with 8, the
    * full-rebind bit.
    */
   public long mDirtyFlags = -1L;

   static {
      INCLUDES = new ViewDataBinding.IncludedLayouts(7);
      INCLUDES.setIncludes(3, new String[]{"segment_main_switch", "segment_main_format", "segment_main_more"}, new int[]{4, 5, 6}, new int[]{R.layout.segment_main_switch, R.layout.segment_main_format, R.layout.segment_main_more});
   }

   public FragmentMainBindingImpl(DataBindingComponent component, View root) {
      this(component, root, ViewDataBinding.mapBindings(component, root, 7, INCLUDES, VIEWS_WITH_IDS));
   }

   public FragmentMainBindingImpl(DataBindingComponent component, View root, Object[] views) {
      // The local field count of 1 matches the single observed field, and slot 1 goes to the base
      // class as iconButton.
      super(component, root, 1, (IconicsImageView)views[1]);
      this.mboundView0 = (LinearLayout)views[0];
      this.mboundView0.setTag(null);
      this.mboundView2 = (TextView)views[2];
      this.mboundView2.setTag(null);
      this.mboundView3 = (LinearLayout)views[3];
      this.mboundView3.setTag(null);
      this.mboundView4 = (SegmentMainSwitchBinding)views[4];
      this.setContainedBinding(this.mboundView4);
      this.mboundView5 = (SegmentMainFormatBinding)views[5];
      this.setContainedBinding(this.mboundView5);
      this.mboundView6 = (SegmentMainMoreBinding)views[6];
      this.setContainedBinding(this.mboundView6);
      this.iconButton.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Only property id 0 marks bit 1 and reports the change as handled; any other id leaves the
    * flags unchanged and returns false.
    */
   public final boolean onChangeViewModelFitToScreen(ObservableBoolean fitToScreen, int propertyId) {
      if(propertyId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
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
      CropSettings viewModel = this.mainViewModel;
      SettingsPresenter presenter = this.mainPresenter;
      // Flags: 1 observed field, 2 view model, 4 presenter, 8 full rebind
      long viewModelDirty = dirtyFlags & 0xbL;
      FragmentMainBindingImpl.MainClickHandler clickHandler = null;
      String captureText;
      if(viewModelDirty != 0L) {
         ObservableBoolean fitToScreen;
         if(viewModel != null) {
            fitToScreen = viewModel.fitToScreen;
         } else {
            fitToScreen = null;
         }
         boolean enabled = false;
         // Registers the current view model's fitToScreen as field 0 on every recompute, so later
         // changes to it come back as bit 1.
         this.updateRegistration(0, fitToScreen);
         if(fitToScreen != null) {
            enabled = fitToScreen.get();
         }
         if(viewModelDirty != 0L) {
            dirtyFlags |= enabled ? 32L : 16L;
         }
         // Example: fitToScreen true gives the turn_off_capture string and false gives
         // turn_on_capture; a null view model or observable leaves enabled false, so the turn-on
         // text shows.
         captureText = this.mboundView2.getResources().getString(enabled ? R.string.turn_off_capture : R.string.turn_on_capture);
      } else {
         captureText = null;
      }
      // Mask 0xc is bits 4 and 8: a new presenter or a full rebind rewires the clicks.
      long presenterDirty = 0xcL & dirtyFlags;
      // With a null presenter, clickHandler stays null, and the icon button's listener is set to
      // null in the apply step.
      if(presenterDirty != 0L && presenter != null) {
         FragmentMainBindingImpl.MainClickHandler handler = this.mClickCallbackAppMainPresenter;
         if(handler == null) {
            handler = new FragmentMainBindingImpl.MainClickHandler();
            this.mClickCallbackAppMainPresenter = handler;
         }
         clickHandler = handler.setPresenter(presenter);
      }
      // Uses the same 0xb mask as the recompute, so the null placeholder from the else branch is
      // never written to the label.
      if((0xbL & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.mboundView2, captureText);
      }
      if(presenterDirty != 0L) {
         this.mboundView4.setPresenter(presenter);
         this.mboundView5.setClickHandler(presenter);
         this.mboundView6.setClickHandler(presenter);
         this.iconButton.setOnClickListener(clickHandler);
      }
      // Mask 0xa is bits 2 and 8, so a fitToScreen change alone (bit 1) does not push the view
      // model to the segments again.
      if((dirtyFlags & 0xaL) != 0L) {
         this.mboundView4.setModel(viewModel);
         this.mboundView5.setViewModel(viewModel);
         this.mboundView6.setViewModel(viewModel);
      }
      // Flushing each segment after handing it new variables applies its pending changes in this
      // same pass.
      ViewDataBinding.executeBindingsOn(this.mboundView4);
      ViewDataBinding.executeBindingsOn(this.mboundView5);
      ViewDataBinding.executeBindingsOn(this.mboundView6);
   }

   @Override
   public boolean hasPendingBindings() {
      // Checks this binding's own bits under the lock first, then each segment, so pending work in
      // any included layout counts.
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }
      if(this.mboundView4.hasPendingBindings()) {
         return true;
      }
      if(this.mboundView5.hasPendingBindings()) {
         return true;
      }
      if(this.mboundView6.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigns instead of ORing, which replaces any pending bits with bit 8; every mask in
         // executeBindings includes it.
         this.mDirtyFlags = 8L;
      }
      this.mboundView4.invalidateAll();
      this.mboundView5.invalidateAll();
      this.mboundView6.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int propertyId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeViewModelFitToScreen((ObservableBoolean)object, propertyId);
      default:
         return false;
      }
   }

   public void setClickCallback(SettingsPresenter presenter) {
      this.mainPresenter = presenter;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(10);
      super.requestRebind();
   }

   @Override
   public void setLifecycleOwner(LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      this.mboundView4.setLifecycleOwner(owner);
      this.mboundView5.setLifecycleOwner(owner);
      this.mboundView6.setLifecycleOwner(owner);
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      // Id 22 goes to the view model and id 10 to the presenter; a value of the wrong type throws
      // ClassCastException at the cast, and unknown ids return false.
      if(22 == variableId) {
         this.setViewModel((CropSettings)value);
         handled = true;
      } else if(10 == variableId) {
         this.setClickCallback((SettingsPresenter)value);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   public void setViewModel(CropSettings viewModel) {
      this.mainViewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(22);
      super.requestRebind();
   }

   public static class MainClickHandler implements View.OnClickListener {
      public SettingsPresenter presenter;

      @Override
      public void onClick(View view) {
         this.presenter.onClick(view);
      }

      /**
       * Returns null for a null presenter, so the caller clears the listener; otherwise it returns
       * this same reused handler.
       */
      public FragmentMainBindingImpl.MainClickHandler setPresenter(SettingsPresenter presenter) {
         this.presenter = presenter;
         FragmentMainBindingImpl.MainClickHandler handler;
         if(presenter == null) {
            handler = null;
         } else {
            handler = this;
         }

         return handler;
      }
   }
}
