/*
 * Binds fragment_main_edit, whose only mapped view is the select view in slot 0. The listener and
 * view model are only stored and no view reads them, so executeBindings just clears the dirty bits
 * and no observable is registered.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import pro.capture.screenshot.widget.HorizontalSelectView;

import app.capture.presenter.MainPresenter;

import app.editor.settings.ObjectSettings;

public class FragmentMainEditBindingImpl extends FragmentMainEditBinding {
   public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
   public static final SparseIntArray VIEWS_WITH_IDS = null;
   public long mDirtyFlags;

   public FragmentMainEditBindingImpl(DataBindingComponent component, View root) {
      // Maps one view slot with no includes and no id table.
      this(component, root, ViewDataBinding.mapBindings(component, root, 1, INCLUDES, VIEWS_WITH_IDS));
   }

   public FragmentMainEditBindingImpl(DataBindingComponent component, View root, Object[] views) {
      // With zero local fields, nothing is observed, and onFieldChange always returns false.
      super(component, root, 0, (HorizontalSelectView)views[0]);
      // Set to all bits here, then replaced with 4 by invalidateAll, so hasPendingBindings reports
      // true until the first pass.
      this.mDirtyFlags = -1L;
      this.selectView.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int propertyId) {
      return false;
   }

   /**
    * Stores the listener only: no dirty bit is set and no rebind is requested, and the same holds
    * for setViewModel.
    */
   public void setListener(MainPresenter listener) {
      this.mListener = listener;
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      boolean handled;
      // Ids 22 and 10 go to the view model and listener setters; other ids return false.
      if(22 == variableId) {
         this.setViewModel((ObjectSettings)value);
         handled = true;
      } else if(10 == variableId) {
         this.setListener((MainPresenter)value);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   public void setViewModel(ObjectSettings viewModel) {
      this.mViewModel = viewModel;
   }
}
