/*
 * Keeps the four stitch tool buttons in step with a RadiusSettings model and sends their clicks to
 * a StitchEditPresenter. Setters and observable callbacks only raise dirty bits and request a
 * rebind. executeBindings later copies and clears the bits, reads the hidden, radius and locked
 * observables, and registers them so later changes come back through onFieldChange. It then writes
 * alpha, enabled state, the second button's icon text and the click listener. Bits 0x40 through
 * 0x800 exist only in the local copy during one pass and record which branch each condition took.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import app.capture.presenter.StitchEditPresenter;

import app.editor.settings.RadiusSettings;

/**
 * Binds RadiusSettings and StitchEditPresenter to the four tool buttons. Each tracked input owns
 * one bit of mDirtyFlags, as listed in the flag mapping at the end of the class.
 */
public class ActivityStitchBindingImpl extends ActivityStitchBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The bindings array has eleven slots: 0 is the root layout, 1 to 3 are the first, second
        // and third icon buttons, and 4 is the auto-stitch button. The six views mapped by id
        // below fill slots 5 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.edit_ad_container, 6);
        sViewsWithIds.put(R.id.edit_tools_container, 7);
        sViewsWithIds.put(R.id.stitch_list, 8);
        sViewsWithIds.put(R.id.edit_state_view, 9);
        sViewsWithIds.put(R.id.edit_float_tools_container, 10);
    }
    /**
     * Created on the first rebind that has a non-null handler and reused afterwards. Each later
     * rebind points it at the current handler through setLazy.
     */
    public ActivityStitchBindingImpl.StitchClickListener mClickListener;

    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll replaces the value with 0x20.
     */
    public long mDirtyFlags = -1L;
    public ActivityStitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivityStitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are reserved: 0 for viewModel.hidden, 1 for viewModel.radius and
        // 2 for viewModel.locked. These match both the updateRegistration calls and the
        // onFieldChange cases.
        super(bindingComponent, root, 3
            , (com.bravolia.module.ad.view.AdContainerView) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (com.bravolia.module.kernel.widget.StateView) bindings[9]
            , (com.google.android.flexbox.FlexboxLayout) bindings[7]
            , (pro.capture.screenshot.widget.IconTextView) bindings[4]
            , (pro.capture.screenshot.widget.IconTextView) bindings[1]
            , (pro.capture.screenshot.widget.IconTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (pro.capture.screenshot.widget.IconTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.autoStitchButton.setTag(null);
        this.firstIconButton.setTag(null);
        this.secondIconButton.setTag(null);
        this.thirdIconButton.setTag(null);
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets and overrides binding fields.
     *
     * @param variableId The variable identifier to be set.
     * @param variable   The variable's new value.
     * @return true if the {@code variable} is included in the component, false otherwise.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 goes to setViewModel and id 9 to setHandler, and any other id returns false. A
        // non-null value of the wrong type throws ClassCastException at the cast.
        if (21 == variableId) {
            setViewModel((RadiusSettings) variable);
        }
        else if (9 == variableId) {
            setHandler((StitchEditPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. Every mask tested in executeBindings except the
                // branch bit 0x200 contains it, so one call rewrites alpha, enabled state, icon
                // text and the listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    public final boolean onChangeOrientation(ObservableInt ObservableInt, int fieldId) {
        // Only fieldId 0, a change reported for the observable as a whole, raises the radius bit
        // 0x2 and returns true. Any other id leaves the flags unchanged and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstState(ObservableBoolean ObservableBoolean, int fieldId) {
        // Follows the same rule as onChangeOrientation, raising bit 0x1 for viewModel.hidden.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondState(ObservableBoolean ObservableBoolean, int fieldId) {
        // Follows the same rule again, raising bit 0x4 for viewModel.locked.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration. The casts hold only while
        // slots 0 and 2 keep ObservableBoolean values and slot 1 keeps an ObservableInt.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstState((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeOrientation((ObservableInt) object, fieldId);
            case 2 :
                return onChangeSecondState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable RadiusSettings ViewModel) {
        // The field is written before the bit is raised, so a pass that sees bit 0x8 also sees the
        // new model. Bit 0x8 is in masks 0x29, 0x2a and 0x2d but not in 0x30. A new model
        // therefore rereads all three observables and leaves the click listener alone.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable StitchEditPresenter Handler) {
        // Bit 0x10 appears only in mask 0x30, so a new handler rebuilds the click listener without
        // touching alpha, enabled state or the icon.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear happen under the same lock the setters use. A change that arrives
            // mid-pass raises a new bit and a new rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelFirstState = null;
        boolean viewModelFirstStateICurrencyGet10 = false;
        ObservableInt viewModelOrientation = null;
        int viewModelOrientationICurrencyGet = 0;
        boolean JavaLangObjectNullViewModelOrientationICurrencyGet1 = false;
        java.lang.String viewModelOrientationJavaLangObjectNullDgetResourcesGetStringViewModelOrientationJavaLangObjectNullRviewModelOrientation = null;
        ObservableBoolean viewModelSecondState = null;
        boolean viewModelFirstStateICurrencyGet1 = false;
        // Read once, so the whole pass works from one model and one handler even if a setter runs
        // meanwhile.
        RadiusSettings viewModel = this.mViewModel;
        StitchEditPresenter handler = this.mHandler;
        boolean viewModelSecondStateICurrencyGet = false;
        boolean javaLangObjectNullViewModelFirstState2 = false;
        boolean viewModelSecondStateICurrencyGetJavaLangObjectNullViewModelFirstState2 = false;
        float javaLangObjectNullViewModelFirstState = 0;
        ActivityStitchBindingImpl.StitchClickListener androidxDatabindingViewDataBindingSafeUnboxHandlerGet2OnClickViewAndroidxDatabindingViewDataBindingSafeUnboxHandler = null;

        // 0x2f is the union of the three per-observable masks below (0x29 | 0x2a | 0x2d).
        if ((dirtyFlags & 0x2f) != 0) {


                // 0x29 means a full refresh, a new model, or a change to hidden.
                if ((dirtyFlags & 0x29) != 0) {
                        if (viewModel != null) {
                            // read viewModel.hidden
                            viewModelFirstState = viewModel.hidden;
                        }
                    // Registration runs even with a null value, so slot 0 always tracks what the
                    // current model holds. A non-null observable reports later changes through
                    // onChangeFirstState.
                    updateRegistration(0, viewModelFirstState);


                    // With no model or no hidden observable the value stays false, which gives
                    // alpha 1.0; true gives 0.5.
                    if (viewModelFirstState != null) {
                        // read viewModel.hidden.get()
                        viewModelFirstStateICurrencyGet10 = viewModelFirstState.get();
                    }
                // Records the hidden branch in the local copy: 0x800 when hidden is true, 0x400
                // when it is false.
                if((dirtyFlags & 0x29) != 0) {
                    if(viewModelFirstStateICurrencyGet10) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.hidden.get() ? (0.5f) : (1.0f)
                    javaLangObjectNullViewModelFirstState = ((viewModelFirstStateICurrencyGet10) ? (0.5f) : (1.0f));
                }

                // 0x2a means a full refresh, a new model, or a change to radius.
                if ((dirtyFlags & 0x2a) != 0) {


                        if (viewModel != null) {
                            // read viewModel.radius
                            viewModelOrientation = viewModel.radius;
                        }
                    updateRegistration(1, viewModelOrientation);


                    // With no model the radius reads as 0, so the test against 1 fails and
                    // gmd_swap_vert is looked up. Radius 1 picks gmd_swap_horiz, and any other
                    // value, such as 2, picks gmd_swap_vert.
                    if (viewModelOrientation != null) {
                        // read viewModel.radius.get()
                        viewModelOrientationICurrencyGet = viewModelOrientation.get();
                    }
                    // read viewModel.radius.get() == 1
                    JavaLangObjectNullViewModelOrientationICurrencyGet1 = (viewModelOrientationICurrencyGet) == (1);
                // Records the radius branch in the local copy: 0x80 for radius 1 and 0x40
                // otherwise.
                if((dirtyFlags & 0x2a) != 0) {
                    if(JavaLangObjectNullViewModelOrientationICurrencyGet1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read orientation == 1 ? R.string.gmd_swap_horiz : R.string.gmd_swap_vert
                    viewModelOrientationJavaLangObjectNullDgetResourcesGetStringViewModelOrientationJavaLangObjectNullRviewModelOrientation = this.secondIconButton.getResources().getString((JavaLangObjectNullViewModelOrientationICurrencyGet1) ? (R.string.gmd_swap_horiz) : (R.string.gmd_swap_vert));
                }

                // 0x2d means a full refresh, a new model, or a change to locked or hidden. Hidden
                // is included because the enabled state computed below also depends on it.
                if ((dirtyFlags & 0x2d) != 0) {


                        if (viewModel != null) {
                            // read viewModel.locked
                            viewModelSecondState = viewModel.locked;
                        }
                    updateRegistration(2, viewModelSecondState);


                    // With no model or no locked observable the value stays false, which leaves
                    // every button disabled below.
                    if (viewModelSecondState != null) {
                        // read viewModel.locked.get()
                        viewModelSecondStateICurrencyGet = viewModelSecondState.get();
                    }
                // Bit 0x200 is raised only when locked is true, and it gates the second read of
                // hidden further down; 0x100 marks locked as false.
                if((dirtyFlags & 0x2d) != 0) {
                    if((viewModelSecondStateICurrencyGet)) {
                            dirtyFlags |= 0x200L;
                    }
                    else

                    {
                            dirtyFlags |= 0x100L;
                    }
                }
                }
        }
        // Only a new handler (0x10) or a full refresh (0x20) touches the click listener.
        if ((dirtyFlags & 0x30) != 0) {
                // With a null handler the listener local stays null, so all four buttons are given
                // a null listener below.
                if (handler != null) {
                    // read handler::onClick
                    androidxDatabindingViewDataBindingSafeUnboxHandlerGet2OnClickViewAndroidxDatabindingViewDataBindingSafeUnboxHandler = ((mClickListener == null) ? (mClickListener = new ActivityStitchBindingImpl.StitchClickListener()) : mClickListener).setLazy(handler);
                }
        }


        // Reached only when locked was read as true in this pass. Hidden is read again into its
        // own local so the enabled state can use it.
        if ((dirtyFlags & 0x200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hidden
                        viewModelFirstState = viewModel.hidden;
                    }
                updateRegistration(0, viewModelFirstState);


                if (viewModelFirstState != null) {
                    // read viewModel.hidden.get()
                    viewModelFirstStateICurrencyGet1 = viewModelFirstState.get();
                }
            if((dirtyFlags & 0x29) != 0) {
                if(viewModelFirstStateICurrencyGet1) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read !viewModel.hidden.get() ? (true) : (false)
                javaLangObjectNullViewModelFirstState2 = (!viewModelFirstStateICurrencyGet1) ? (true) : (false);
        }

        // Enabled means locked and not hidden. Locked true with hidden false gives true, and
        // locked true with hidden true gives false. Locked false gives false without reading
        // hidden at all.
        if ((dirtyFlags & 0x2d) != 0) {
            // read viewModel.locked.get() ? (!viewModel.hidden.get() ? (true) : (false)) : (false)
            viewModelSecondStateICurrencyGetJavaLangObjectNullViewModelFirstState2 = ((viewModelSecondStateICurrencyGet) ? (javaLangObjectNullViewModelFirstState2) : (false));
        }
        // The same listener instance goes to all four buttons.
        if ((dirtyFlags & 0x30) != 0) {

            this.autoStitchButton.setOnClickListener(androidxDatabindingViewDataBindingSafeUnboxHandlerGet2OnClickViewAndroidxDatabindingViewDataBindingSafeUnboxHandler);
            this.firstIconButton.setOnClickListener(androidxDatabindingViewDataBindingSafeUnboxHandlerGet2OnClickViewAndroidxDatabindingViewDataBindingSafeUnboxHandler);
            this.secondIconButton.setOnClickListener(androidxDatabindingViewDataBindingSafeUnboxHandlerGet2OnClickViewAndroidxDatabindingViewDataBindingSafeUnboxHandler);
            this.thirdIconButton.setOnClickListener(androidxDatabindingViewDataBindingSafeUnboxHandlerGet2OnClickViewAndroidxDatabindingViewDataBindingSafeUnboxHandler);
        }
        if ((dirtyFlags & 0x29) != 0) {
            // getBuildSdkInt gives the device's SDK level; below 11 the alpha update is skipped.
            if(getBuildSdkInt() >= 11) {

                    this.autoStitchButton.setAlpha(javaLangObjectNullViewModelFirstState);
                    this.firstIconButton.setAlpha(javaLangObjectNullViewModelFirstState);
                    this.secondIconButton.setAlpha(javaLangObjectNullViewModelFirstState);
                    this.thirdIconButton.setAlpha(javaLangObjectNullViewModelFirstState);
            }
        }
        if ((dirtyFlags & 0x2d) != 0) {

            this.autoStitchButton.setEnabled(viewModelSecondStateICurrencyGetJavaLangObjectNullViewModelFirstState2);
            this.firstIconButton.setEnabled(viewModelSecondStateICurrencyGetJavaLangObjectNullViewModelFirstState2);
            this.secondIconButton.setEnabled(viewModelSecondStateICurrencyGetJavaLangObjectNullViewModelFirstState2);
            this.thirdIconButton.setEnabled(viewModelSecondStateICurrencyGetJavaLangObjectNullViewModelFirstState2);
        }
        // Only the second button's top icon text follows radius.
        if ((dirtyFlags & 0x2a) != 0) {

                this.secondIconButton.setDrawableTop(viewModelOrientationJavaLangObjectNullDgetResourcesGetStringViewModelOrientationJavaLangObjectNullRviewModelOrientation);
        }
    }
    /**
     * One instance is shared by all four buttons and passes each click, with the clicked view, to
     * the presenter's onClick.
     */
    public static class StitchClickListener implements android.view.View.OnClickListener{
        public StitchEditPresenter handler;

        public StitchClickListener setLazy(StitchEditPresenter handler) {
            this.handler = handler;
            // Returns null for a null handler, so the result can go straight to
            // setOnClickListener.
            return (handler == null)? null: this;}

        @Override
        public void onClick(android.view.View arg0) {
            // The binding calls setLazy only with a non-null handler, so the field is always set
            // when this instance is attached to a button.
            this.handler.onClick(arg0); }

    }
    /* flag mapping
        flag 0 (0x1L): viewModel.hidden
        flag 1 (0x2L): viewModel.radius
        flag 2 (0x4L): viewModel.locked
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): handler
        flag 5 (0x20L): null
    flag mapping end*/
}
