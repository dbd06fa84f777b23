/*
 * Wires one shared click handler to the rotate and flip icons of the crop bar and forwards their
 * clicks to the bound presenter. The presenter setter marks bit 0x2 and requests a rebind.
 * executeBindings then takes the flags and attaches or clears the listener. The state setter only
 * stores its argument, and no observables are registered.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import app.editor.settings.TextSettings;
import app.capture.presenter.BasePresenter;

public class SegmentEditCropBindingImpl extends SegmentEditCropBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The tab layout is located by this id and placed at index 3 of the mapped views, which
    // matches the cast in the constructor.
    sViewsWithIds.put(R.id.crop_tab_layout, 3);
  }

  public final LinearLayout mboundView0;

  /**
   * Created on the first pass that has a non-null presenter, then reused and rebound on later
   * presenter changes.
   */
  public CropClickHandler mClickListenerClickAndroidViewViewOnClickListener;

  /**
   * invalidateAll in the constructor replaces this with 0x4, so the first pass is a full one.
   */
  public long mDirtyFlags = -1L;

  public SegmentEditCropBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public SegmentEditCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means this binding registers no observables, which is why
    // onFieldChange returns false for every input.
    super(bindingComponent, root, 0
        , (com.google.android.material.tabs.TabLayout) bindings[3]
        , (IconicsImageView) bindings[1]
        , (IconicsImageView) bindings[2]
        );
    this.rotateIcon.setTag(null);
    this.flipIcon.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (21 == variableId) {
      setState((TextSettings) variable);
    }
    else if (9 == variableId) {
      setClickListener((BasePresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setState(TextSettings State) {
    // Only stores the reference: no dirty bit, notifyPropertyChanged call or rebind follows.
    this.state = State;
  }

  @Override
  public void setClickListener(BasePresenter ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BasePresenter clickListener = this.clickListener;
    pro.capture.screenshot.databinding.SegmentEditCropBindingImpl.CropClickHandler clickListenerClickAndroidViewViewOnClickListener = null;

    // 0x6 is the presenter bit 0x2 plus the full-rebind bit 0x4. A null presenter leaves the
    // listener null, so both icons lose their click handler at the write below.
    if (((dirtyFlags & 0x6L) != 0) && clickListener != null) {
      // read (clickListener) != null
      clickListenerClickAndroidViewViewOnClickListener = (((mClickListenerClickAndroidViewViewOnClickListener == null) ? (mClickListenerClickAndroidViewViewOnClickListener = new pro.capture.screenshot.databinding.SegmentEditCropBindingImpl.CropClickHandler()) : mClickListenerClickAndroidViewViewOnClickListener).bindListener(clickListener));
    }

    if ((dirtyFlags & 0x6L) != 0) {

      this.rotateIcon.setOnClickListener(clickListenerClickAndroidViewViewOnClickListener);
      this.flipIcon.setOnClickListener(clickListenerClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  // callback impls
  public static class CropClickHandler implements android.view.View.OnClickListener {
    public BasePresenter presenter;
    public CropClickHandler bindListener(BasePresenter value) {
        this.presenter = value;
        // Null in gives null out, so the result can go straight to setOnClickListener.
        return ((value) == null) ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.presenter.onClick(arg0);
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is inside the 0x6 mask, so a full pass always rewrites both icon listeners.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
