/*
 * Binds the v2 main screen: the root includes a service-toggle segment, and an inner layout
 * includes five more segments (switch-main, ad, switch-sub, format, more). No view is bound
 * directly. The host only forwards its presenter and CropPreviewSettings view model to the
 * segments, using bits 1 (view model), 2 (presenter) and 4 (full rebind) to choose what to push.
 * Pending checks, invalidation, the lifecycle owner and the end-of-pass flush all fan out to the
 * six segments.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;

public class FragmentMainV2BindingImpl extends FragmentMainV2Binding {
   public static final ViewDataBinding.IncludedLayouts INCLUDES;
   public static final SparseIntArray VIEWS_WITH_IDS = null;
   public final LinearLayout mboundView0;
   public final LinearLayout mboundView1;
   public final SegmentMainSwitchMainV2Binding mboundView3;
   public final SegmentMainAdV2Binding mboundView4;
   public final SegmentMainSwitchSubV2Binding mboundView5;
   public final SegmentMainFormatBinding mboundView6;
   public final SegmentMainMoreBinding mboundView7;
   public long mDirtyFlags = -1L;
   public final SegmentServiceToggleV2Binding serviceToggle;

   static {
      // Eight slots: slot 0 (the root) includes the service toggle at slot 2, and slot 1 includes
      // the five segments at slots 3 to 7.
      INCLUDES = new ViewDataBinding.IncludedLayouts(8);
      INCLUDES.setIncludes(0, new String[]{"segment_service_toggle_v2"}, new int[]{2}, new int[]{R.layout.segment_service_toggle_v2});
      INCLUDES.setIncludes(1, new String[]{"segment_main_switch_main_v2", "segment_main_ad_v2", "segment_main_switch_sub_v2", "segment_main_format", "segment_main_more"}, new int[]{3, 4, 5, 6, 7}, new int[]{R.layout.segment_main_switch_main_v2, R.layout.segment_main_ad_v2, R.layout.segment_main_switch_sub_v2, R.layout.segment_main_format, R.layout.segment_main_more});
   }

   public FragmentMainV2BindingImpl(DataBindingComponent component, View root) {
      this(component, root, ViewDataBinding.mapBindings(component, root, 8, INCLUDES, VIEWS_WITH_IDS));
   }

   public FragmentMainV2BindingImpl(DataBindingComponent component, View root, Object[] views) {
      // Zero local fields, since nothing here observes a value directly; onFieldChange accordingly
      // returns false.
      super(component, root, 0);
      this.serviceToggle = (SegmentServiceToggleV2Binding)views[2];
      this.setContainedBinding(this.serviceToggle);
      this.mboundView0 = (LinearLayout)views[0];
      this.mboundView0.setTag(null);
      this.mboundView1 = (LinearLayout)views[1];
      this.mboundView1.setTag(null);
      this.mboundView3 = (SegmentMainSwitchMainV2Binding)views[3];
      this.setContainedBinding(this.mboundView3);
      this.mboundView4 = (SegmentMainAdV2Binding)views[4];
      this.setContainedBinding(this.mboundView4);
      this.mboundView5 = (SegmentMainSwitchSubV2Binding)views[5];
      this.setContainedBinding(this.mboundView5);
      this.mboundView6 = (SegmentMainFormatBinding)views[6];
      this.setContainedBinding(this.mboundView6);
      this.mboundView7 = (SegmentMainMoreBinding)views[7];
      this.setContainedBinding(this.mboundView7);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      CropPreviewSettings viewModel = this.mViewModel;
      SettingsPresenter2 presenter = this.mPresenter;
      // Mask 5 is bits 1 and 4: a new view model or a full rebind.
      long viewModelDirty = 5L & dirtyFlags;

      // Mask 6 is bits 2 and 4. Example: after setPresenter alone the flags are 2, so the
      // presenter goes to five segments, while 2 & 5 is 0 and the view model is not pushed again.
      if((dirtyFlags & 6L) != 0L) {
         // The ad segment in slot 4 receives neither variable; it is only invalidated, flushed and
         // given the lifecycle owner.
         this.serviceToggle.setHandler(presenter);
         this.mboundView3.setPresenter(presenter);
         this.mboundView5.setPresenter(presenter);
         this.mboundView6.setClickHandler(presenter);
         this.mboundView7.setClickHandler(presenter);
      }

      if(viewModelDirty != 0L) {
         this.serviceToggle.setViewModel(viewModel);
         this.mboundView3.setModel(viewModel);
         this.mboundView5.setModel(viewModel);
         this.mboundView6.setViewModel(viewModel);
         this.mboundView7.setViewModel(viewModel);
      }

      // Flushes every segment, including ones that got no new values, so changes pending in any of
      // them apply in this pass.
      ViewDataBinding.executeBindingsOn(this.serviceToggle);
      ViewDataBinding.executeBindingsOn(this.mboundView3);
      ViewDataBinding.executeBindingsOn(this.mboundView4);
      ViewDataBinding.executeBindingsOn(this.mboundView5);
      ViewDataBinding.executeBindingsOn(this.mboundView6);
      ViewDataBinding.executeBindingsOn(this.mboundView7);
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      boolean pending;
      // After this binding's own bits, reports true if any of the six segments still has work.
      if(!this.serviceToggle.hasPendingBindings() && !this.mboundView3.hasPendingBindings() && !this.mboundView4.hasPendingBindings() && !this.mboundView5.hasPendingBindings() && !this.mboundView6.hasPendingBindings() && !this.mboundView7.hasPendingBindings()) {
         pending = false;
      } else {
         pending = true;
      }

      return pending;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Replaces pending bits with 4, which both masks in executeBindings include, so the next
         // pass pushes both variables.
         this.mDirtyFlags = 4L;
      }
      this.serviceToggle.invalidateAll();
      this.mboundView3.invalidateAll();
      this.mboundView4.invalidateAll();
      this.mboundView5.invalidateAll();
      this.mboundView6.invalidateAll();
      this.mboundView7.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int propertyId) {
      return false;
   }

   @Override
   public void setLifecycleOwner(LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      this.serviceToggle.setLifecycleOwner(owner);
      this.mboundView3.setLifecycleOwner(owner);
      this.mboundView4.setLifecycleOwner(owner);
      this.mboundView5.setLifecycleOwner(owner);
      this.mboundView6.setLifecycleOwner(owner);
      this.mboundView7.setLifecycleOwner(owner);
   }

   /**
    * Sets bit 2 and notifies id 10, the id that setVariable maps to this setter.
    */
   public void setPresenter(SettingsPresenter2 presenter) {
      this.mPresenter = presenter;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(10);
      super.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      // Id 22 routes to setViewModel and id 10 to setPresenter; other ids are reported as
      // unhandled.
      if(22 == variableId) {
         this.setViewModel((CropPreviewSettings)value);
         handled = true;
      } else if(10 == variableId) {
         this.setPresenter((SettingsPresenter2)value);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setViewModel(CropPreviewSettings viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
         // Bit 1 makes the next pass push the view model again to the five segments that take it.
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(22);
      super.requestRebind();
   }
}
