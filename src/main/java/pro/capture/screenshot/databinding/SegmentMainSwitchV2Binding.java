/*
 * Abstract binding for the segment_main_switch_v2 layout that declares the presenter and view
 * model variables a concrete binding pushes into the layout. The three-argument inflate uses
 * DataBindingUtil's default component. The deprecated overload passes the given component and this
 * layout's id to inflateInternal.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import d.m.DataBindingUtil;

import o.a.a.s.c.SegmentViewModel;

import pro.capture.screenshot.mvp.presenter.MainActivityPresenterV2;

public abstract class SegmentMainSwitchV2Binding extends ViewDataBinding {
  public MainActivityPresenterV2 mPresenter;

  public SegmentViewModel mViewModel;

  /**
   * Passes the component, the root view and the count of observed local fields straight to
   * ViewDataBinding.
   */
  public SegmentMainSwitchV2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static SegmentMainSwitchV2Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SegmentMainSwitchV2Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SegmentMainSwitchV2Binding>inflateInternal(inflater, R.layout.segment_main_switch_v2, root, attachToRoot, component);
  }
}
