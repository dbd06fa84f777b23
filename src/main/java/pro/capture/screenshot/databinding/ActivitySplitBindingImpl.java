/*
 * Binds the split screen's views to a CornerSettings model and sends their clicks to a
 * FuncViewModel handler. Five observables on the model (hidden, radiusBottomRight,
 * radiusBottomLeft, locked, radiusTopRight) each set one low bit of mDirtyFlags through
 * onFieldChange. The two setters and invalidateAll set higher bits, and each then requests a
 * rebind. executeBindings takes a snapshot of those bits, clears them, and recomputes only the
 * values whose inputs changed. It then pushes the results into button enabled state and alpha, the
 * count text and two tool layout visibilities. Every write to mDirtyFlags is made under the
 * binding's own lock, while the view work runs on the local snapshot.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import viewbinding.FuncViewModel;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melmevan.markup.annotable.R;

import callback.ClickListener;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.editor.settings.CornerSettings;

import pro.capture.screenshot.widget.IconTextView;
import pro.capture.screenshot.widget.SplitOverlayView;

public class ActivitySplitBindingImpl extends ActivitySplitBinding implements ClickListener.ClickCallback {

    /**
     * Null because the layout includes no other binding layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots 12 to 18 in the bindings
     * array, above slots 0 to 11 used by the bound views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.edit_ad_container, 13);
        sViewsWithIds.put(R.id.edit_tools_container, 14);
        sViewsWithIds.put(R.id.split_image_area, 15);
        sViewsWithIds.put(R.id.split_preview, 16);
        sViewsWithIds.put(R.id.split_overlay, 17);
        sViewsWithIds.put(R.id.edit_state_view, 18);
    }
    // listeners
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback1;

    /**
     * Bits 0x1 to 0x10 are the five observables in local-id order, 0x20 is the split model, 0x40
     * the data model and 0x80 a full rebind. The initial -1 sets every bit until the constructor's
     * invalidateAll replaces it with 128.
     */
    public long mDirtyFlags = -1L;

    public ActivitySplitBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is the size of the bindings array, slots 0 to 18, matching the highest slot in
        // sViewsWithIds and the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ActivitySplitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching local ids 0 to 4 used by onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 5
                , (AdContainerView) bindings[13]
                , (StateView) bindings[18]
                , (LinearLayout) bindings[14]
                , (IconTextView) bindings[6]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[5]
                , (IconTextView) bindings[8]
                , (IconTextView) bindings[2]
                , (IconTextView) bindings[1]
                , (FrameLayout) bindings[15]
                , (IconTextView) bindings[11]
                , (LinearLayout) bindings[9]
                , (IconTextView) bindings[10]
                , (IconTextView) bindings[3]
                , (IconTextView) bindings[4]
                , (SplitOverlayView) bindings[17]
                , (SubsamplingScaleImageView) bindings[16]
                , (RelativeLayout) bindings[0]
                , (Toolbar) bindings[12]
        );
        // Clears the tags on the mapped views, so getTag on any of them returns null once binding
        // is set up.
        this.firstIconButton.setTag(null);
        this.splitCountText.setTag(null);
        this.secondToolsLayout.setTag(null);
        this.secondIconButton.setTag(null);
        this.thirdIconButton.setTag(null);
        this.fourthIconButton.setTag(null);
        this.fifthIconButton.setTag(null);
        this.thirdToolsLayout.setTag(null);
        this.sixthIconButton.setTag(null);
        this.seventhIconButton.setTag(null);
        this.eighthIconButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickListener(this, 4);
        mCallback7 = new ClickListener(this, 7);
        mCallback3 = new ClickListener(this, 3);
        mCallback6 = new ClickListener(this, 6);
        mCallback2 = new ClickListener(this, 2);
        mCallback8 = new ClickListener(this, 8);
        mCallback5 = new ClickListener(this, 5);
        mCallback1 = new ClickListener(this, 1);
        // Schedules the first full bind, replacing the initial -1 with the full-rebind bit.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, including 0x40, even though that bit alone changes no view.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x80 replaces any pending bits rather than adding to them. Nothing is
            // lost, because 0x80 is in every mask executeBindings tests.
            mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the base
        // class that a rebind is needed, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProperty0((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelProperty1((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelProperty2((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelProperty3((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelProperty4((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelProperty0(ObservableBoolean ViewModelInteractive, int fieldId) {
        // Only field id 0 sets the hidden bit 0x1; any other id returns false and schedules
        // nothing.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    public final boolean onChangeViewModelProperty1(ObservableInt ViewModelSelectedIndex, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    public final boolean onChangeViewModelProperty2(ObservableInt ViewModelSplitCount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    public final boolean onChangeViewModelProperty3(ObservableBoolean ViewModelReady, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    public final boolean onChangeViewModelProperty4(ObservableInt ViewModelEditType, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 21 and 19 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false and leaves the binding untouched.
        if (21 == variableId) {
            setSplitModel((CornerSettings) variable);
        }
        else if (19 == variableId) {
            setDataModel((FuncViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSplitModel(CornerSettings ViewModel) {
        // 0x20 is in every mask, so a new split model makes the next pass re-read and re-register
        // all five observables, moving the listeners off the old model's observables.
        this.mSplitModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setDataModel(FuncViewModel Handler) {
        this.mDataModel = Handler;
        synchronized(this) {
            // 0x40 appears in no mask. mDataModel is only read in onClick, so a rebind after
            // setDataModel changes no view.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and clear happen together under the lock, so a change that arrives
            // during the pass sets bits in the cleared field and leads to another pass instead of
            // being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every observable below comes from the same view model even if mSplitModel
        // is reassigned during the pass.
        CornerSettings viewModel = mSplitModel;
        boolean viewModelIndexPositive;
        boolean viewModelIndexIsNotLast;
        boolean viewModelSplitCountBelowMax;
        boolean viewModelSplitCountAboveMin;
        String viewModelSplitCountViewModelSplitCount;
        int thirdToolsLayoutVisibility;
        int secondToolsLayoutVisibility;

        // 0xbf covers every input bit except 0x40, so a pass caused only by setDataModel skips all
        // of the computation.
        if ((dirtyFlags & 0xbfL) != 0) {
            // 0xab is full rebind 0x80, model 0x20, locked 0x8, radiusBottomRight 0x2 and hidden
            // 0x1, which are all the inputs of the fifth and sixth buttons.
            if ((dirtyFlags & 0xabL) != 0) {
                ObservableInt viewModelSelectedIndex = null;
                if (viewModel != null) {
                    // read viewModel.radiusBottomRight
                    viewModelSelectedIndex = viewModel.radiusBottomRight;
                }
                // Registers under slot 1 so later changes arrive at onChangeViewModelProperty1.
                // With a null model it registers null.
                updateRegistration(1, viewModelSelectedIndex);

                // A missing model or observable counts as index 0, which turns off the
                // previous-side check.
                int selectedIndex = 0;
                if (viewModelSelectedIndex != null) {
                    selectedIndex = viewModelSelectedIndex.get();
                }

                // read viewModel.radiusBottomRight.get() > 0
                viewModelIndexPositive = selectedIndex > 0;
                // read viewModel.radiusBottomRight.get() < 9
                viewModelIndexIsNotLast = selectedIndex < 9;
                // Bits above 0xff live only in the local dirtyFlags and are never stored back.
                // They record which side of each condition was taken, so later steps can tell
                // whether a value they AND with might be true.
                if((dirtyFlags & 0xabL) != 0) {
                    if(viewModelIndexPositive) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0xabL) != 0) {
                    if(viewModelIndexIsNotLast) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
            } else {
                viewModelIndexIsNotLast = false;
                viewModelIndexPositive = false;
            }
            // 0xad is 0x80, 0x20, locked 0x8, radiusBottomLeft 0x4 and hidden 0x1, which are the
            // inputs of the first and second buttons.
            if ((dirtyFlags & 0xadL) != 0) {
                ObservableInt viewModelSplitCount = null;
                if (viewModel != null) {
                    // read viewModel.radiusBottomLeft
                    viewModelSplitCount = viewModel.radiusBottomLeft;
                }
                updateRegistration(2, viewModelSplitCount);

                int splitCount = 0;
                if (viewModelSplitCount != null) {
                    splitCount = viewModelSplitCount.get();
                }

                // read viewModel.radiusBottomLeft.get() < 10
                viewModelSplitCountBelowMax = splitCount < 10;
                // read viewModel.radiusBottomLeft.get() > 2
                viewModelSplitCountAboveMin = splitCount > 2;
                if((dirtyFlags & 0xadL) != 0) {
                    if(viewModelSplitCountBelowMax) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0xadL) != 0) {
                    if(viewModelSplitCountAboveMin) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // 0xa4 narrows this to rebind, model and count. A change to locked or hidden
                // reaches this block through 0xad but leaves the text null, and that text is never
                // applied.
                if ((dirtyFlags & 0xa4L) != 0) {
                    viewModelSplitCountViewModelSplitCount = String.valueOf(splitCount);
                } else {
                    viewModelSplitCountViewModelSplitCount = null;
                }
            } else {
                viewModelSplitCountAboveMin = false;
                viewModelSplitCountBelowMax = false;
                viewModelSplitCountViewModelSplitCount = null;
            }
            // 0xb0 is 0x80, 0x20 and radiusTopRight 0x10.
            if ((dirtyFlags & 0xb0L) != 0) {
                ObservableInt viewModelEditType = null;
                if (viewModel != null) {
                    // read viewModel.radiusTopRight
                    viewModelEditType = viewModel.radiusTopRight;
                }
                updateRegistration(4, viewModelEditType);

                int editType = 0;
                if (viewModelEditType != null) {
                    editType = viewModelEditType.get();
                }

                boolean viewModelEditTypeIsFirst = editType == 0;
                boolean viewModelEditTypeIsSecond = editType == 1;
                if((dirtyFlags & 0xb0L) != 0) {
                    if(viewModelEditTypeIsFirst) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if((dirtyFlags & 0xb0L) != 0) {
                    if(viewModelEditTypeIsSecond) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                // Example: 0 shows the second tools layout, 1 shows the third, and any other value
                // hides both.
                secondToolsLayoutVisibility = viewModelEditTypeIsFirst ? View.VISIBLE : View.GONE;
                thirdToolsLayoutVisibility = viewModelEditTypeIsSecond ? View.VISIBLE : View.GONE;
            } else {
                // These zero defaults never reach a view, because each view update below is gated
                // by the same mask as the value it writes.
                thirdToolsLayoutVisibility = 0;
                secondToolsLayoutVisibility = 0;
            }
        } else {
            viewModelIndexIsNotLast = false;
            viewModelIndexPositive = false;
            thirdToolsLayoutVisibility = 0;
            viewModelSplitCountAboveMin = false;
            viewModelSplitCountBelowMax = false;
            secondToolsLayoutVisibility = 0;
            viewModelSplitCountViewModelSplitCount = null;
        }

        boolean viewModelReady2;
        // Locked is read only when one of the four true-side bits was set above: 0x80000000
        // notLast, 0x20000000 positive, 0x80000 belowMax or 0x2000 aboveMin. If all four are
        // false, every AND with locked is false anyway.
        if ((dirtyFlags & 0xa0082000L) != 0) {
            ObservableBoolean viewModelReady = null;
            if (viewModel != null) {
                // read viewModel.locked
                viewModelReady = viewModel.locked;
            }
            updateRegistration(3, viewModelReady);

            if (viewModelReady != null) {
                viewModelReady2 = viewModelReady.get();
            } else {
                viewModelReady2 = false;
            }
        } else {
            viewModelReady2 = false;
        }

        boolean removeSplitReady;
        boolean addSplitReady;
        if ((dirtyFlags & 0xadL) != 0) {
            // Remove needs more than 2 splits and add needs fewer than 10, and both also need
            // locked to be true.
            removeSplitReady = viewModelSplitCountAboveMin && viewModelReady2;
            addSplitReady = viewModelSplitCountBelowMax && viewModelReady2;
            if((dirtyFlags & 0xadL) != 0) {
                if(removeSplitReady) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xadL) != 0) {
                if(addSplitReady) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
        } else {
            removeSplitReady = false;
            addSplitReady = false;
        }

        boolean previousReady;
        boolean nextReady;
        if ((dirtyFlags & 0xabL) != 0) {
            // Previous needs index above 0 and next needs index below 9, and both also need locked
            // to be true.
            previousReady = viewModelIndexPositive && viewModelReady2;
            nextReady = viewModelIndexIsNotLast && viewModelReady2;
            if((dirtyFlags & 0xabL) != 0) {
                if(previousReady) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0xabL) != 0) {
                if(nextReady) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
        } else {
            nextReady = false;
            previousReady = false;
        }

        // buttons are enabled only while viewModel.hidden is false
        boolean notInteractive;
        // Hidden is read only when one of the four ready results was true: 0x200000000 next,
        // 0x800000 add, 0x8000 previous or 0x800 remove. Otherwise notInteractive stays false,
        // which matches the AND it feeds.
        if ((dirtyFlags & 0x200808800L) != 0) {
            ObservableBoolean viewModelInteractive = null;
            if (viewModel != null) {
                // read viewModel.hidden
                viewModelInteractive = viewModel.hidden;
            }
            updateRegistration(0, viewModelInteractive);

            // If the model exists but its hidden observable is null, the view counts as not
            // hidden, so notInteractive is true.
            notInteractive = !(viewModelInteractive != null ? viewModelInteractive.get() : false);
        } else {
            notInteractive = false;
        }

        boolean firstIconButtonEnabled;
        boolean secondIconButtonEnabled;
        float firstIconButtonAlpha;
        float secondIconButtonAlpha;
        if ((dirtyFlags & 0xadL) != 0) {
            firstIconButtonEnabled = removeSplitReady && notInteractive;
            secondIconButtonEnabled = addSplitReady && notInteractive;
            if((dirtyFlags & 0xadL) != 0) {
                if(firstIconButtonEnabled) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0xadL) != 0) {
                if(secondIconButtonEnabled) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            // Disabled buttons are dimmed to 0.4 rather than hidden. Example: count 2, locked true
            // and hidden false give the first button 0.4 and the second 1.0.
            firstIconButtonAlpha = firstIconButtonEnabled ? 1.0F : 0.4F;
            secondIconButtonAlpha = secondIconButtonEnabled ? 1.0F : 0.4F;
        } else {
            firstIconButtonEnabled = false;
            secondIconButtonEnabled = false;
            secondIconButtonAlpha = 0.0F;
            firstIconButtonAlpha = 0.0F;
        }

        boolean fifthIconButtonEnabled;
        boolean sixthIconButtonEnabled;
        float fifthIconButtonAlpha;
        float sixthIconButtonAlpha;
        if ((dirtyFlags & 0xabL) != 0) {
            // The sixth button follows previousReady, which needs index > 0. The fifth follows
            // nextReady, which needs index < 9.
            sixthIconButtonEnabled = previousReady && notInteractive;
            fifthIconButtonEnabled = nextReady && notInteractive;
            if((dirtyFlags & 0xabL) != 0) {
                if(sixthIconButtonEnabled) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            if((dirtyFlags & 0xabL) != 0) {
                if(fifthIconButtonEnabled) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            sixthIconButtonAlpha = sixthIconButtonEnabled ? 1.0F : 0.4F;
            fifthIconButtonAlpha = fifthIconButtonEnabled ? 1.0F : 0.4F;
        } else {
            sixthIconButtonAlpha = 0.0F;
            fifthIconButtonAlpha = 0.0F;
            fifthIconButtonEnabled = false;
            sixthIconButtonEnabled = false;
        }

        // Attached only on a full rebind, because the ClickListener objects are final and never
        // replaced.
        if ((dirtyFlags & 0x80L) != 0) {
            // Each button gets a different source id, but onClick treats all eight ids the same
            // way.
            this.firstIconButton.setOnClickListener(mCallback5);
            this.secondIconButton.setOnClickListener(mCallback6);
            this.thirdIconButton.setOnClickListener(mCallback2);
            this.fourthIconButton.setOnClickListener(mCallback1);
            this.fifthIconButton.setOnClickListener(mCallback8);
            this.sixthIconButton.setOnClickListener(mCallback7);
            this.seventhIconButton.setOnClickListener(mCallback3);
            this.eighthIconButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xadL) != 0) {
            // View.setAlpha exists only from API 11, so older builds get the enabled state without
            // any dimming.
            if(getBuildSdkInt() >= 11) {

                this.firstIconButton.setAlpha(firstIconButtonAlpha);
                this.secondIconButton.setAlpha(secondIconButtonAlpha);
            }
            this.firstIconButton.setEnabled(firstIconButtonEnabled);
            this.secondIconButton.setEnabled(secondIconButtonEnabled);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            // With no model the count defaults to 0, so the text shows "0".
            TextViewBindingAdapter.setText(this.splitCountText, viewModelSplitCountViewModelSplitCount);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            this.secondToolsLayout.setVisibility(secondToolsLayoutVisibility);
            this.thirdToolsLayout.setVisibility(thirdToolsLayoutVisibility);
        }
        if ((dirtyFlags & 0xabL) != 0) {
            if(getBuildSdkInt() >= 11) {

                this.fifthIconButton.setAlpha(fifthIconButtonAlpha);
                this.sixthIconButton.setAlpha(sixthIconButtonAlpha);
            }
            this.fifthIconButton.setEnabled(fifthIconButtonEnabled);
            this.sixthIconButton.setEnabled(sixthIconButtonEnabled);
        }
    }
    // every click source is forwarded to the handler
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Source ids 1 to 8 all take one path, and the id is dropped there, so the handler sees
        // only the clicked view.
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                FuncViewModel handler = mDataModel;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // The second argument is always null on this path.
                    handler.onItemClick(callbackArg_0, null);
                }
                return;
            }
            default:
                // Ids outside 1 to 8 are ignored.
                return;
        }
    }
}
