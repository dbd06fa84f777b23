/*
 * Keeps the confirm bar in step with a TextSettings object by watching four observables inside it,
 * recording what changed as bits in mDirtyFlags, and rewriting on executeBindings only the views
 * those bits touch. Setters and observable callbacks only set bits and request a rebind. The view
 * writes happen later in executeBindings, which takes and clears the bits under the object's lock.
 * One ConfirmClickHandler is reused across rebinds and attached to all four icons, so each click
 * reaches the presenter's single onClick along with the clicked view.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import app.editor.settings.TextSettings;
import app.capture.presenter.BasePresenter;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapter.IconBindingAdapters;

/**
 * Copies the TextSettings title (fontName), undo, redo and title-visibility (bold) values onto the
 * confirm bar and sends clicks to the presenter. Dirty bits are 0x1 title, 0x2 undoEnabled, 0x4
 * redoEnabled, 0x8 titleVisible, 0x10 state, 0x20 clickListener and 0x40 full rebind.
 */
public class SegmentEditConfirmBindingImpl extends SegmentEditConfirmBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Root layout at slot 0; apart from clearing its tag in the constructor, the bindings never
   * touch it.
   */
  public final LinearLayout mboundView0;

  /**
   * Container at slot 3 whose visibility is the inverse of mboundView6's: it is hidden while
   * state.bold is true.
   */
  public final LinearLayout mboundView3;

  /**
   * Title view at slot 6: it shows state.fontName and is visible only while state.bold is true.
   */
  public final TextView mboundView6;

  /**
   * Created on the first pass that has a non-null presenter, then rebound to each new presenter,
   * so the icons keep the same listener object.
   */
  public ConfirmClickHandler mClickListenerClickAndroidViewViewOnClickListener;

  /**
   * Starts as all ones, but the constructor's invalidateAll replaces it with the full-rebind bit
   * 0x40 straight away.
   */
  public long mDirtyFlags = -1L;

  public SegmentEditConfirmBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven views are collected from the inflated tree; with no id map, each is placed at an index
    // taken from its binding tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public SegmentEditConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 4 reserves registration slots 0 to 3 for fontName, undoEnabled,
    // redoEnabled and bold. Index order is accept 1, retry 2, cancel 4, undo 5.
    super(bindingComponent, root, 4
        , (IconicsImageView) bindings[1]
        , (IconicsImageView) bindings[2]
        , (IconicsImageView) bindings[5]
        , (IconicsImageView) bindings[4]
        );
    // The tags used to locate the views are cleared once each view is held in a field.
    this.acceptIcon.setTag(null);
    this.retryIcon.setTag(null);
    this.undoIcon.setTag(null);
    this.cancelIcon.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    // Marks the root so the binding can be found from it; invalidateAll then schedules the first
    // full pass that fills every view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any remaining bit, including 0x40 from invalidateAll, means executeBindings still has work
    // to do.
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
    // 21 and 9 are the ids these setters pass to notifyPropertyChanged; any other id is reported
    // as not handled and changes nothing.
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
    // Bit 0x10 is in every state-reading mask (0x51, 0x72, 0x74, 0x58), so a new state makes the
    // next pass re-read and re-register all four observables.
    this.state = State;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setClickListener(BasePresenter ClickListener) {
    // Bit 0x20 reaches the listener masks 0x60, 0x72, 0x74 and 0x76 but not the color, text or
    // visibility masks, so swapping presenters recomputes none of those.
    this.clickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration in executeBindings; an unknown slot
    // changes nothing and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeStateTitle((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeStateUndoEnabled((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeStateCancelEnabled((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeStateTitleVisible((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * Each of these four handlers sets one dirty bit and returns true when fieldId is 0; any other
   * fieldId leaves the flags alone and returns false.
   */
  public final boolean onChangeStateTitle(ObservableField<String> StateTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStateUndoEnabled(ObservableBoolean StateUndoEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 2 holds state.redoEnabled; its bit 0x4 drives cancelIcon's color and whether it is
   * clickable.
   */
  private boolean onChangeStateCancelEnabled(ObservableBoolean StateCancelEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 3 holds state.bold; its bit 0x8 drives the visibility swap between mboundView3 and
   * mboundView6.
   */
  public final boolean onChangeStateTitleVisible(ObservableBoolean StateTitleVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags under the lock means a change that arrives during this pass
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableField<String> stateTitle = null;
    boolean stateTitleVisible = false;
    boolean stateUndoEnabled = false;
    String javaLangStringStateTitle = null;
    boolean stateCancelEnabled = false;
    TextSettings state = this.state;
    BasePresenter clickListener = this.clickListener;
    pro.capture.screenshot.databinding.SegmentEditConfirmBindingImpl.ConfirmClickHandler clickListenerClickAndroidViewViewOnClickListener = null;
    int undoIconColor = 0;
    int cancelIconColor = 0;
    int stateTitleVisibleViewGONEViewVISIBLE = 0;
    ObservableBoolean stateTitleVisible1 = null;
    ObservableBoolean stateCancelEnabled1 = null;
    int stateTitleVisibleViewVISIBLEViewGONE = 0;
    ObservableBoolean stateUndoEnabled1 = null;

    if ((dirtyFlags & 0x7fL) != 0) {


      if ((dirtyFlags & 0x51L) != 0) {

          // With a null state, stateTitle stays null, the registration in slot 0 is cleared, and
          // the title text is set to null.
          if (state != null) {
            // read state.fontName
            stateTitle = state.fontName;
          }
          // Re-points slot 0 at the current ObservableField, so after a state swap, changes in the
          // old object no longer mark this binding dirty.
          updateRegistration(0, stateTitle);


        if (stateTitle != null) {
          // read state.fontName.get()
          javaLangStringStateTitle = stateTitle.get();
        }
      }
      // 0x72 adds the listener bit 0x20 to undoEnabled's 0x2 because the undo click binding below
      // needs the enabled value as its clickable flag.
      if ((dirtyFlags & 0x72L) != 0) {

          if (state != null) {
            // read state.undoEnabled
            stateUndoEnabled1 = state.undoEnabled;
          }
          updateRegistration(1, stateUndoEnabled1);


        if (stateUndoEnabled1 != null) {
          // read state.undoEnabled.get()
          stateUndoEnabled = stateUndoEnabled1.get();
        }
        // Example: only the presenter changed (0x20). 0x72 matches, so undoEnabled is re-read, but
        // 0x52 does not, so undoIconColor stays 0 and the color write below is skipped as well.
        if((dirtyFlags & 0x52L) != 0) {
          if(stateUndoEnabled) {
                dirtyFlags |= 0x1000L;
          }
          else {
                dirtyFlags |= 0x800L;
          }
        }
        // Enabled maps to color_white and disabled to color_grey_33, each resolved against
        // undoIcon.
        if((dirtyFlags & 0x52L) != 0) {

              // read stateUndoEnabled ? color_white : color_grey_33
            undoIconColor = stateUndoEnabled ? getColorFromResource(undoIcon, R.color.color_white) : getColorFromResource(undoIcon, R.color.color_grey_33);
        }
      }
      // Same pattern as undo, using state.redoEnabled in slot 2 to color cancelIcon and set
      // whether it is clickable.
      if ((dirtyFlags & 0x74L) != 0) {

          if (state != null) {
            // read state.redoEnabled
            stateCancelEnabled1 = state.redoEnabled;
          }
          updateRegistration(2, stateCancelEnabled1);


        if (stateCancelEnabled1 != null) {
          // read state.redoEnabled.get()
          stateCancelEnabled = stateCancelEnabled1.get();
        }
        if((dirtyFlags & 0x54L) != 0) {
          if(stateCancelEnabled) {
                dirtyFlags |= 0x4000L;
          }
          else {
                dirtyFlags |= 0x2000L;
          }
        }
        if((dirtyFlags & 0x54L) != 0) {

              // read stateCancelEnabled ? color_white : color_grey_33
            cancelIconColor = stateCancelEnabled ? getColorFromResource(cancelIcon, R.color.color_white) : getColorFromResource(cancelIcon, R.color.color_grey_33);
        }
      }
      // state.bold picks which of mboundView3 and mboundView6 is shown; 8 and 0 are View.GONE and
      // View.VISIBLE. Example: bold true gives mboundView3 8 and mboundView6 0.
      if ((dirtyFlags & 0x58L) != 0) {

          if (state != null) {
            // read state.bold
            stateTitleVisible1 = state.bold;
          }
          updateRegistration(3, stateTitleVisible1);


        if (stateTitleVisible1 != null) {
          // read state.bold.get()
          stateTitleVisible = stateTitleVisible1.get();
        }
        if((dirtyFlags & 0x58L) != 0) {
          if(stateTitleVisible) {
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x100L;
          }
          else {
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x80L;
          }
        }


          // read stateTitleVisible ? View.GONE : View.VISIBLE
        stateTitleVisibleViewGONEViewVISIBLE = ((stateTitleVisible) ? (8) : (0));
          // read stateTitleVisible ? View.VISIBLE : View.GONE
        stateTitleVisibleViewVISIBLEViewGONE = ((stateTitleVisible) ? (0) : (8));
      }
    }


    // 0x76 covers every mask that writes a listener. With a null presenter the local stays null,
    // so the writes below clear the icons' listeners; otherwise the same handler object is rebound
    // to the new presenter.
    if (((dirtyFlags & 0x76L) != 0) && clickListener != null) {
      // read (clickListener) != null
      clickListenerClickAndroidViewViewOnClickListener = (((mClickListenerClickAndroidViewViewOnClickListener == null) ? (mClickListenerClickAndroidViewViewOnClickListener = new pro.capture.screenshot.databinding.SegmentEditConfirmBindingImpl.ConfirmClickHandler()) : mClickListenerClickAndroidViewViewOnClickListener).bindListener(clickListener));
    }

    if ((dirtyFlags & 0x60L) != 0) {

      // Only a presenter change or a full pass rewrites the accept and retry listeners; a state
      // change leaves them as they are.
      this.acceptIcon.setOnClickListener(clickListenerClickAndroidViewViewOnClickListener);
      this.retryIcon.setOnClickListener(clickListenerClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x52L) != 0) {

      IconBindingAdapters.setIconColor(this.undoIcon, undoIconColor);
    }
    if ((dirtyFlags & 0x72L) != 0) {

      // setOnClick attaches the listener and sets clickable from undoEnabled, so a disabled undo
      // ignores taps even with a presenter bound.
      ViewBindingAdapter.setOnClick(this.undoIcon, clickListenerClickAndroidViewViewOnClickListener, stateUndoEnabled);
    }
    if ((dirtyFlags & 0x54L) != 0) {

      IconBindingAdapters.setIconColor(this.cancelIcon, cancelIconColor);
    }
    if ((dirtyFlags & 0x74L) != 0) {

      ViewBindingAdapter.setOnClick(this.cancelIcon, clickListenerClickAndroidViewViewOnClickListener, stateCancelEnabled);
    }
    if ((dirtyFlags & 0x58L) != 0) {

      // The two containers always receive opposite values, so exactly one of them is visible.
      this.mboundView3.setVisibility(stateTitleVisibleViewGONEViewVISIBLE);
      this.mboundView6.setVisibility(stateTitleVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x51L) != 0) {

      // A null state or a null fontName sets null text.
      TextViewBindingAdapter.setText(this.mboundView6, javaLangStringStateTitle);
    }
  }
  // Listener Stub Implementations
  // callback impls
  public static class ConfirmClickHandler implements android.view.View.OnClickListener {
    public BasePresenter presenter;
    /**
     * Returns null for a null presenter, so the result can go straight to setOnClickListener and
     * clear the listener.
     */
    public ConfirmClickHandler bindListener(BasePresenter value) {
        this.presenter = value;
        return ((value) == null) ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Every icon shares this handler, so the clicked view is the only thing passed on that shows
      // which icon was pressed.
      this.presenter.onClick(arg0);
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x40 sits in every mask, so one full pass rewrites all views
        // whatever other bits were pending.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }
}
