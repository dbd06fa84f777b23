/*
 * Binds segment_main_switch_v2: a card root, a linear container at index 1 and seven included
 * capture segments at indexes 2 through 8. Setters set dirty bits and request a rebind.
 * executeBindings takes and clears the bits under the lock, passes the presenter and view model to
 * every included binding as needed, applies the theme to the acs and scroll roots on a full
 * rebind, and then runs each include's pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each pass through to all seven includes, so the whole tree rebinds, reports
 * pending work and observes the same owner together.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.melmevan.markup.annotable.R;

import d.m.DataBindingComponent;
import d.s.LifecycleOwner;

import e.e.a.f.m.ViewUtils;

import o.a.a.s.c.SegmentViewModel;
import app.util.ThemeUtils;

import pro.capture.screenshot.mvp.presenter.MainActivityPresenterV2;

public class SegmentMainSwitchV2BindingImpl extends SegmentMainSwitchV2Binding {

  /**
   * Nine bound views in all: the card, the linear container and seven includes.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
  public static final SparseIntArray sViewsWithIds;
  public final MaterialCardView cardRoot;
  // Dirty bits: 0x1 view model, 0x2 presenter, 0x4 full rebind.
  public long mDirtyFlags = -1L;
  public final LinearLayout linearRoot;
  public final SegmentCaptureFloatingV2Binding floatingBinding;
  public final SegmentCaptureShakeV2Binding shakeBinding;
  public final SegmentCaptureAcsV2Binding acsBinding;
  public final SegmentCaptureScrollV2Binding scrollBinding;
  public final SegmentCaptureMenuToolsV2Binding menuToolsBinding;
  public final SegmentCaptureSoundV2Binding soundBinding;
  public final SegmentCaptureBooterV2Binding booterBinding;
  static {
    // All includes sit inside the view at index 1. The names, the binding-array indexes 2 to 8 and
    // the layout ids are parallel arrays and must stay in the same order.
    sIncludes.setIncludes(1, 
          new String[]{"segment_capture_floating_v2", "segment_capture_shake_v2", "segment_capture_acs_v2", "segment_capture_scroll_v2", "segment_capture_menu_tools_v2", "segment_capture_sound_v2", "segment_capture_booter_v2"},
          new int[]{2, 3, 4, 5, 6, 7, 8},
          new int[]{R.layout.segment_capture_floating_v2, R.layout.segment_capture_shake_v2, R.layout.segment_capture_acs_v2, R.layout.segment_capture_scroll_v2, R.layout.segment_capture_menu_tools_v2, R.layout.segment_capture_sound_v2, R.layout.segment_capture_booter_v2});
    // No views are looked up by id beyond those in the bindings array.
    sViewsWithIds = null;
  }

  public SegmentMainSwitchV2BindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a nine-slot array by index, which the second constructor then casts slot
    // by slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public SegmentMainSwitchV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed local fields, which is why onFieldChange has nothing to react to and returns
    // false.
    super(bindingComponent, root, 0
        );
    cardRoot = (MaterialCardView) bindings[0];
    // Clears the tag the layout used for binding lookup, now that the view is held in a field.
    cardRoot.setTag(null);
    linearRoot = (LinearLayout) bindings[1];
    linearRoot.setTag(null);
    floatingBinding = (SegmentCaptureFloatingV2Binding) bindings[2];
    // Registers the include as a child of this binding.
    setContainedBinding(floatingBinding);
    shakeBinding = (SegmentCaptureShakeV2Binding) bindings[3];
    setContainedBinding(shakeBinding);
    acsBinding = (SegmentCaptureAcsV2Binding) bindings[4];
    setContainedBinding(acsBinding);
    scrollBinding = (SegmentCaptureScrollV2Binding) bindings[5];
    setContainedBinding(scrollBinding);
    menuToolsBinding = (SegmentCaptureMenuToolsV2Binding) bindings[6];
    setContainedBinding(menuToolsBinding);
    soundBinding = (SegmentCaptureSoundV2Binding) bindings[7];
    setContainedBinding(soundBinding);
    booterBinding = (SegmentCaptureBooterV2Binding) bindings[8];
    setContainedBinding(booterBinding);
    setRootTag(root);
    // Marks a full rebind, so the first executeBindings pushes both variables and the theme.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Plain assignment rather than OR, because the full-rebind bit covers every other bit.
            mDirtyFlags = 0x4L;
    }
    floatingBinding.invalidateAll();
    shakeBinding.invalidateAll();
    acsBinding.invalidateAll();
    scrollBinding.invalidateAll();
    menuToolsBinding.invalidateAll();
    soundBinding.invalidateAll();
    booterBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // This binding's own bits are checked first; after that, any single include with pending
      // work makes the result true.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (floatingBinding.hasPendingBindings()) {
      return true;
    }
    if (shakeBinding.hasPendingBindings()) {
      return true;
    }
    if (acsBinding.hasPendingBindings()) {
      return true;
    }
    if (scrollBinding.hasPendingBindings()) {
      return true;
    }
    if (menuToolsBinding.hasPendingBindings()) {
      return true;
    }
    if (soundBinding.hasPendingBindings()) {
      return true;
    }
    if (booterBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    floatingBinding.setLifecycleOwner(lifecycleOwner);
    shakeBinding.setLifecycleOwner(lifecycleOwner);
    acsBinding.setLifecycleOwner(lifecycleOwner);
    scrollBinding.setLifecycleOwner(lifecycleOwner);
    menuToolsBinding.setLifecycleOwner(lifecycleOwner);
    soundBinding.setLifecycleOwner(lifecycleOwner);
    booterBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // 22 is the id setViewModel reports and 10 the id setPresenter reports; any other id returns
      // false. A value of the wrong type fails at the cast.
      if (22 == variableId) {
        setViewModel((SegmentViewModel) variable);
      }
      else if (10 == variableId) {
        setPresenter((MainActivityPresenterV2) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(SegmentViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // OR keeps any presenter or full-rebind bit that is still pending.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }
  public void setPresenter(MainActivityPresenterV2 Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Presenter bit, OR-ed in for the same reason as the view model bit.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a setter that runs during binding sets
      // fresh bits and gets another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SegmentViewModel viewModel = mViewModel;
    MainActivityPresenterV2 presenter = mPresenter;
    // 0x6 is the presenter bit or the full bit. For example, after only setPresenter the flags are
    // 0x2: 0x2 & 0x6 is non-zero, so presenters are pushed, while 0x2 & 0x5 is 0, so the view
    // model is left as is.
    if ((dirtyFlags & 0x6L) != 0) {
      floatingBinding.setPresenter(presenter);
      shakeBinding.setPresenter(presenter);
      acsBinding.setPresenter(presenter);
      scrollBinding.setPresenter(presenter);
      menuToolsBinding.setPresenter(presenter);
      soundBinding.setPresenter(presenter);
      booterBinding.setPresenter(presenter);
    }
    // 0x5 is the view model bit or the full bit.
    if ((dirtyFlags & 0x5L) != 0) {
      floatingBinding.setViewModel(viewModel);
      shakeBinding.setViewModel(viewModel);
      acsBinding.setViewModel(viewModel);
      scrollBinding.setViewModel(viewModel);
      menuToolsBinding.setViewModel(viewModel);
      soundBinding.setViewModel(viewModel);
      booterBinding.setViewModel(viewModel);
    }
    // The theme is applied only on a full rebind (the first pass or after invalidateAll), not when
    // a variable changes.
    if ((dirtyFlags & 0x4L) != 0) {
      ViewUtils.bind(acsBinding.getRoot(), ThemeUtils.getTheme());
      ViewUtils.bind(scrollBinding.getRoot(), ThemeUtils.getTheme());
    }
    // Runs each include's pending bindings now, in the same pass, instead of leaving them for a
    // later frame.
    androidx.databinding.ViewDataBinding.executeBindingsOn(floatingBinding);
    androidx.databinding.ViewDataBinding.executeBindingsOn(shakeBinding);
    androidx.databinding.ViewDataBinding.executeBindingsOn(acsBinding);
    androidx.databinding.ViewDataBinding.executeBindingsOn(scrollBinding);
    androidx.databinding.ViewDataBinding.executeBindingsOn(menuToolsBinding);
    androidx.databinding.ViewDataBinding.executeBindingsOn(soundBinding);
    androidx.databinding.ViewDataBinding.executeBindingsOn(booterBinding);
  }

}
