/*
 * Abstract binding for the fragment_main_edit layout: it holds the mapped HorizontalSelectView and
 * the MainPresenter and ObjectSettings variables that a generated subclass fills in.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import pro.capture.screenshot.widget.HorizontalSelectView;

import app.capture.presenter.MainPresenter;

import app.editor.settings.ObjectSettings;

public abstract class FragmentMainEditBinding extends ViewDataBinding {
   public final HorizontalSelectView selectView;
   public MainPresenter mListener;
   public ObjectSettings mViewModel;

   public FragmentMainEditBinding(Object component, View root, int localFieldCount, HorizontalSelectView selectView) {
      super(component, root, localFieldCount);
      this.selectView = selectView;
   }

   /**
    * Inflates fragment_main_edit with an explicit binding component and casts the result; the
    * three-argument overload below supplies the default component from DataBindingUtil.
    */
   @Deprecated
   public static FragmentMainEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      return (FragmentMainEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_edit, parent, attachToParent, component);
   }

   public static FragmentMainEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }
}
