/*
 * Abstract binding for the fragment_main_v2 layout that holds a SettingsPresenter2 and a
 * CropPreviewSettings view model. It maps no views of its own and leaves setViewModel to the
 * generated subclass.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;

public abstract class FragmentMainV2Binding extends ViewDataBinding {
   public SettingsPresenter2 mPresenter;
   public CropPreviewSettings mViewModel;

   public FragmentMainV2Binding(Object component, View root, int localFieldCount) {
      super(component, root, localFieldCount);
   }

   /**
    * Inflates fragment_main_v2 with the given component and casts the result; the overload below
    * passes DataBindingUtil's default component.
    */
   @Deprecated
   public static FragmentMainV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      return (FragmentMainV2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_v2, parent, attachToParent, component);
   }

   public static FragmentMainV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   public abstract void setViewModel(CropPreviewSettings viewModel);
}
