/*
 * Binds the floating-button style screen to a ToolbarSettings view model and a FloatingPresenter
 * handler through a bit set of dirty flags. Setting either variable, or a change in any of the
 * five observables read from the view model, sets a bit and requests a rebind. executeBindings
 * then takes and clears the bits under the object lock and refreshes only the views whose mask
 * matches. Each observable is re-registered under a fixed slot from 0 to 4 as it is read, which
 * routes later changes back through onFieldChange to the matching bit.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.capture.presenter.FloatingPresenter;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.editor.settings.ToolbarSettings;

public class ActivityFloatingStyleBindingImpl extends ActivityFloatingStyleBinding {

    @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
  public static final SparseIntArray sViewsWithIds;
  static{
    // Views without binding expressions are found by id and placed at slots 11 to 14 of the
    // bindings array. Slots 0 to 10 hold the views the constructor clears tags on.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 11);
    sViewsWithIds.put(R.id.floating_alpha, 12);
    sViewsWithIds.put(R.id.floating_size, 13);
    sViewsWithIds.put(R.id.floating_lock_text, 14);
  }
  // views
    @NonNull
  public final android.widget.LinearLayout rootLayout;
    @NonNull
  public final pro.capture.screenshot.widget.FloatingImageView floatingImage;
    @NonNull
  public final android.widget.TextView alphaLabel;
    @NonNull
  public final android.widget.TextView sizeLabel;
  // variables
    @Nullable
  public ActivityFloatingStyleBindingImpl.ClickListenerHolder clickListener;

  // dirty flag
  public  long dirtyFlags = -1;

  /**
   * Asks mapBindings for 15 slots, one more than the highest index used (14), and passes the array
   * to the main constructor.
   */
  public ActivityFloatingStyleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  public ActivityFloatingStyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves five local fields, one for each observable registered in executeBindings (slots 0
    // to 4).
    super(bindingComponent, root, 5
        , (androidx.appcompat.widget.SwitchCompat) bindings[8]
        , (android.widget.LinearLayout) bindings[12]
        , (pro.capture.screenshot.widget.BubbleSeekBar) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.appcompat.widget.SwitchCompat) bindings[10]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[13]
        , (pro.capture.screenshot.widget.BubbleSeekBar) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[11]
        );
    // Clears the tag of each view that carries a binding expression; views located by id keep
    // their tags.
    this.enableSwitch.setTag(null);
    this.alphaSeekBar.setTag(null);
    this.colorRow.setTag(null);
    this.alphaRow.setTag(null);
    this.sizeRow.setTag(null);
    this.lockSwitch.setTag(null);
    this.sizeSeekBar.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.floatingImage = (pro.capture.screenshot.widget.FloatingImageView) bindings[1];
    this.floatingImage.setTag(null);
    this.alphaLabel = (android.widget.TextView) bindings[3];
    this.alphaLabel.setTag(null);
    this.sizeLabel = (android.widget.TextView) bindings[5];
    this.sizeLabel.setTag(null);
    // setRootTag links the root view back to this binding before invalidateAll sets bit 0x80 and
    // schedules the first full pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including the 0x80 bit left by invalidateAll.
        return dirtyFlags != 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is an assignment, not an OR. Bit 0x80 alone matches every mask checked in
      // executeBindings, so it forces a full pass and makes finer bits redundant.
      dirtyFlags = 0x80L;
    }
      requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, @Nullable Object observable, int fieldId) {
    // localFieldId is the slot an observable was registered under: 0 primaryColor, 1 accentColor,
    // 2 autoSave, 3 secondaryColor, 4 showGrid. Returning true asks the base class to rebind; an
    // unknown slot returns false.
    switch (localFieldId) {
        case 0 :
            return onColorFieldChanged((ObservableInt) observable, fieldId);
        case 1 :
            return onSizeFieldChanged((ObservableInt) observable, fieldId);
        case 2 :
            return onEnableFieldChanged((ObservableBoolean) observable, fieldId);
        case 3 :
            return onAlphaFieldChanged((ObservableInt) observable, fieldId);
        case 4 :
            return onLockFieldChanged((ObservableBoolean) observable, fieldId);
    }
    return false;
  }
  public final boolean onColorFieldChanged(ObservableInt ColorField, int fieldId) {
    // Only property id 0 sets the colour bit. Any other id returns false, so no rebind is
    // requested.
    switch (fieldId) {
      case 0 :
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  public final boolean onSizeFieldChanged(ObservableInt SizeField, int fieldId) {
    // Same shape as the colour handler, but it sets bit 0x2, which executeBindings uses for the
    // size controls.
    switch (fieldId) {
      case 0 :
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  public final boolean onEnableFieldChanged(ObservableBoolean EnableField, int fieldId) {
    switch (fieldId) {
      case 0 :
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }
  public final boolean onAlphaFieldChanged(ObservableInt AlphaField, int fieldId) {
    switch (fieldId) {
      case 0 :
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }
  public final boolean onLockFieldChanged(ObservableBoolean LockField, int fieldId) {
    switch (fieldId) {
      case 0 :
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 21 selects the view model and id 9 the handler. Any other id returns false, which tells
    // the caller the variable was not applied.
    if (21 == variableId) {
      setViewModel((ToolbarSettings) variable);
    }
    else if (9 == variableId) {
      setHandler((FloatingPresenter) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ToolbarSettings ViewModel) {
    // The field is written before bit 0x20 is set, so the next pass reads the new value. That bit
    // is in every view-model mask, so all five observables are re-read and re-registered.
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  @Override
  public void setHandler(@Nullable FloatingPresenter Handler) {
    // Bit 0x40 is matched only by the 0xc0 mask, so a new handler rewires listeners without
    // re-reading any view-model value.
    this.handler = Handler;
    synchronized(this) {
      dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Takes a snapshot of the flags and clears them under the lock. A change arriving mid-pass
    // then sets fresh bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableBoolean ViewModelEnable = null;
    boolean ViewModelEnableJavaLangObjectNull = false;
    ObservableInt ViewModelSize = null;
    int ViewModelSizeJavaLangObjectNull = 0;
    ObservableInt ViewModelAlpha = null;
    ActivityFloatingStyleBindingImpl.ClickListenerHolder AndroidxAppcompatWidgetSwitchCompatTrueViewModelColor = null;
    ObservableBoolean ViewModelLock = null;
    boolean ViewModelLockJavaLangObjectNull = false;
    int ViewModelAlphaJavaLangObjectNull = 0;
    ObservableInt ViewModelColor = null;
    int ViewModelColorJavaLangObjectNull = 0;
    java.lang.String alphaLabelAndroidStringStringLangAndroidControlTextOpacity = null;
    android.content.res.Resources ViewModelSizeJavaLangObjectNullSizeLabelAndroidResourcesGetStringSizeLabelAndroidStringFloatButtonSize = null;
    android.content.res.Resources ViewModelAlphaJavaLangObjectNullAlphaLabelAndroidResourcesGetStringAlphaLabelAndroidStringTextOpacity = null;
    java.lang.String ViewModelSizeFloatingImageString = null;
    // Local copies give the whole pass one consistent view model and handler, even if a setter
    // runs meanwhile.
    ToolbarSettings viewModel = this.viewModel;
    FloatingPresenter handler = this.handler;

    // 0xbf is every bit except the handler bit, so a handler-only change skips all view-model
    // reads.
    if ((dirtyFlags & 0xbfL) != 0) {


        // 0xa1 combines the colour bit, the view-model bit and the full-invalidate bit. The other
        // sub-blocks follow the same pattern with their own observable's bit.
        if ((dirtyFlags & 0xa1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.primaryColor
                    ViewModelColor = viewModel.primaryColor;
                }
                // Registering under slot 0 makes onFieldChange case 0 fire on later changes; a
                // null value unregisters the slot. When the view model is null, the colour
                // defaults to 0.
                updateRegistration(0, ViewModelColor);


                if (ViewModelColor != null) {
                    // read viewModel.primaryColor.get()
                    ViewModelColorJavaLangObjectNull = ViewModelColor.get();
                }
        }
        // Example: accentColor changes to 48, so onSizeFieldChanged sets 0x2. Since 0x2 & 0xa2 is
        // nonzero, this block re-reads 48 and builds the label as the float_button_size string
        // followed by ": 48".
        if ((dirtyFlags & 0xa2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.accentColor
                    ViewModelSize = viewModel.accentColor;
                }
                // Slot 1 holds accentColor, so its changes arrive through onSizeFieldChanged and
                // set bit 0x2.
                updateRegistration(1, ViewModelSize);


                if (ViewModelSize != null) {
                    // read viewModel.accentColor.get()
                    ViewModelSizeJavaLangObjectNull = ViewModelSize.get();
                }


                // read sizeLabel.getResources()
                ViewModelSizeJavaLangObjectNullSizeLabelAndroidResourcesGetStringSizeLabelAndroidStringFloatButtonSize = sizeLabel.getResources();

                // read java.lang.String.format("%s: %s", sizeLabel.getResources().getString(R.string.float_button_size), viewModel.accentColor.get())
                ViewModelSizeFloatingImageString = java.lang.String.format("%s: %s", ViewModelSizeJavaLangObjectNullSizeLabelAndroidResourcesGetStringSizeLabelAndroidStringFloatButtonSize.getString(R.string.float_button_size), ViewModelSizeJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.autoSave
                    ViewModelEnable = viewModel.autoSave;
                }
                updateRegistration(2, ViewModelEnable);


                if (ViewModelEnable != null) {
                    // read viewModel.autoSave.get()
                    ViewModelEnableJavaLangObjectNull = ViewModelEnable.get();
                }
        }
        // Alpha reads secondaryColor. That value drives the alpha seek bar, the preview's button
        // alpha and the opacity label, which is formatted as in the size block.
        if ((dirtyFlags & 0xa8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.secondaryColor
                    ViewModelAlpha = viewModel.secondaryColor;
                }
                updateRegistration(3, ViewModelAlpha);


                if (ViewModelAlpha != null) {
                    // read viewModel.secondaryColor.get()
                    ViewModelAlphaJavaLangObjectNull = ViewModelAlpha.get();
                }


                // read alphaLabel.getResources()
                ViewModelAlphaJavaLangObjectNullAlphaLabelAndroidResourcesGetStringAlphaLabelAndroidStringTextOpacity = alphaLabel.getResources();

                // read java.lang.String.format("%s: %s", alphaLabel.getResources().getString(R.string.text_opacity), viewModel.secondaryColor.get())
                alphaLabelAndroidStringStringLangAndroidControlTextOpacity = java.lang.String.format("%s: %s", ViewModelAlphaJavaLangObjectNullAlphaLabelAndroidResourcesGetStringAlphaLabelAndroidStringTextOpacity.getString(R.string.text_opacity), ViewModelAlphaJavaLangObjectNull);
        }
        // With a null view model, the lock state defaults to false and the lock switch is
        // unchecked.
        if ((dirtyFlags & 0xb0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showGrid
                    ViewModelLock = viewModel.showGrid;
                }
                updateRegistration(4, ViewModelLock);


                if (ViewModelLock != null) {
                    // read viewModel.showGrid.get()
                    ViewModelLockJavaLangObjectNull = ViewModelLock.get();
                }
        }
    }
    // The holder is created only when a handler exists and is then reused across passes. With a
    // null handler, the row listener variable stays null.
    if ((dirtyFlags & 0xc0L) != 0 && handler != null) {
        // reuse the cached click listener holder, creating it on first use
        ClickListenerHolder clickListener = this.clickListener;
        if (clickListener == null) {
            clickListener = new ClickListenerHolder();
            this.clickListener = clickListener;
        }
        // setListener returns the holder itself here because handler is non-null, so all three
        // rows share one holder.
        AndroidxAppcompatWidgetSwitchCompatTrueViewModelColor = clickListener.setListener(handler);
    }
    if ((dirtyFlags & 0xa4L) != 0) {

        androidx.appcompat.widget.SwitchCompat _temp = this.enableSwitch;
        CompoundButtonBindingAdapter.setChecked(_temp, ViewModelEnableJavaLangObjectNull);

    }
    // With no handler, all seven calls below pass null, which clears every listener.
    if ((dirtyFlags & 0xc0L) != 0) {

        // read enableSwitch.setOnCheckedChangeListener(handler)
        enableSwitch.setOnCheckedChangeListener(handler);
        // read alphaSeekBar.setOnProgressChangedListener(handler)
        alphaSeekBar.setOnProgressChangedListener(handler);
        // read colorRow.setOnClickListener(AndroidxAppcompatWidgetSwitchCompatTrueViewModelColor)
        colorRow.setOnClickListener(AndroidxAppcompatWidgetSwitchCompatTrueViewModelColor);
        // read alphaRow.setOnClickListener(AndroidxAppcompatWidgetSwitchCompatTrueViewModelColor)
        alphaRow.setOnClickListener(AndroidxAppcompatWidgetSwitchCompatTrueViewModelColor);
        // read sizeRow.setOnClickListener(AndroidxAppcompatWidgetSwitchCompatTrueViewModelColor)
        sizeRow.setOnClickListener(AndroidxAppcompatWidgetSwitchCompatTrueViewModelColor);
        // read lockSwitch.setOnCheckedChangeListener(handler)
        lockSwitch.setOnCheckedChangeListener(handler);
        // read sizeSeekBar.setOnProgressChangedListener(handler)
        sizeSeekBar.setOnProgressChangedListener(handler);
    }
    if ((dirtyFlags & 0xa8L) != 0) {

        // read alphaSeekBar.setProgress(ViewModelAlphaJavaLangObjectNull)
        alphaSeekBar.setProgress(ViewModelAlphaJavaLangObjectNull);
        // read floatingImage.setButtonAlpha(ViewModelAlphaJavaLangObjectNull)
        floatingImage.setButtonAlpha(ViewModelAlphaJavaLangObjectNull);
        TextViewBindingAdapter.setText(alphaLabel, alphaLabelAndroidStringStringLangAndroidControlTextOpacity);
    }
    if ((dirtyFlags & 0xb0L) != 0) {

        androidx.appcompat.widget.SwitchCompat _temp_1 = this.lockSwitch;
        CompoundButtonBindingAdapter.setChecked(_temp_1, ViewModelLockJavaLangObjectNull);

    }
    if ((dirtyFlags & 0xa2L) != 0) {

        // read sizeSeekBar.setProgress(ViewModelSizeJavaLangObjectNull)
        sizeSeekBar.setProgress(ViewModelSizeJavaLangObjectNull);
        // read floatingImage.setButtonSize(ViewModelSizeJavaLangObjectNull)
        floatingImage.setButtonSize(ViewModelSizeJavaLangObjectNull);
        TextViewBindingAdapter.setText(sizeLabel, ViewModelSizeFloatingImageString);

    }
    // Colour updates only the preview image; no label or seek bar shows it.
    if ((dirtyFlags & 0xa1L) != 0) {

        // read floatingImage.setButtonColor(ViewModelColorJavaLangObjectNull)
        floatingImage.setButtonColor(ViewModelColorJavaLangObjectNull);
    }
  }
  // Listener Stub Implementations
  public static class ClickListenerHolder implements View.OnClickListener {

      @Nullable
    public FloatingPresenter listener;

    /**
     * Returns null for a null listener, so callers get no holder to install when there is nothing
     * to forward to.
     */
    public ActivityFloatingStyleBindingImpl.ClickListenerHolder setListener(@Nullable FloatingPresenter listener) {
        this.listener = listener;
        return (listener == null) ? null : this;
    }

    @Override
    public void onClick(View view) {
      // Forwards each row click, with the clicked view, to the presenter's onClick.
      this.listener.onClick(view);
    }
  }
  // dirty flag values
  /* flag mapping
        flag 0 (0x1L): color
        flag 1 (0x2L): size
        flag 2 (0x4L): enable
        flag 3 (0x8L): alpha
        flag 4 (0x10L): lock
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): handler
        flag 7 (0x80L): null
    flag mapping end*/
}
