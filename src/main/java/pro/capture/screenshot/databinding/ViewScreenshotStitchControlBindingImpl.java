/*
 * Keeps the stitch control strip in step with a ScrollSettings model and a StitchPreviewPresenter.
 * The setters and onModelChanged only OR bits into mDirtyFlags under the object lock. executeBindings later
 * takes and clears those bits in one step, then updates just the views whose masks are hit. The
 * model decides the direction icon, the mode letter, the unit icon, the enabled states and the
 * layout value, and FeatureFlags.isNougatOrLater() chooses between two branches. The presenter is
 * wrapped in one reused click listener that six views share, and the constructor ends with R2 so
 * the first pass writes every view.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import adapter.IconBindingAdapters;
import adapter.ViewAdapters;

import app.core.FeatureFlags;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;



import app.capture.presenter.StitchPreviewPresenter;

import app.editor.settings.ScrollSettings;

public class ViewScreenshotStitchControlBindingImpl extends ViewScreenshotStitchControlBinding  {

    /**
     * Both tables are null here, unlike the id map in the newbie binding, so every view this class
     * uses is taken by slot from the bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout mboundView0;
    public final com.google.android.flexbox.FlexboxLayout mboundView2;
    public final com.mikepenz.iconics.view.IconicsImageView mboundView7;
    public final android.widget.TextView mboundView8;
    // listeners
    public StitchControlClickListener mAndroidViewViewOnClickListener;

    public ViewScreenshotStitchControlBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks a3 for ten slots, and slots 0 to 9 are then cast to the views below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ViewScreenshotStitchControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 3, 4, 9, 6 and 1 go to the superclass in its parameter order, and slots 0, 2, 7
        // and 8 stay in this class. The local field count of 1 matches the single local id 0 that
        // setModel and f3 use.
        super(bindingComponent, root, 1
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[5]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[3]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[4]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mActionOne.setTag(null);
        this.mActionTwo.setTag(null);
        this.mActionThree.setTag(null);
        this.mActionFour.setTag(null);
        this.mContainer.setTag(null);
        this.mTitleView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.flexbox.FlexboxLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (com.mikepenz.iconics.view.IconicsImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags, rather than ORing them, with bit 5 alone. Bit 5 is inside every
        // mask executeBindings tests (0x39, 0x29, 0x31, 0x22, 0x2d, 0x25), so the next pass recomputes and
        // writes every view.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit in mDirtyFlags is set. executeBindings resets the field to 0, so this stays false
        // after a pass until a setter or onModelChanged marks something again.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Routes a variable by numeric id: 22 is the ScrollSettings model and 10 the presenter.
        // Any other id changes nothing and returns false, and a wrong object type for 22 or 10
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        if (22 == variableId) {
            setModel((ScrollSettings) variable);
        }
        else if (10 == variableId) {
            setPrimaryAction((StitchPreviewPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(ScrollSettings Model) {
        // Hands the model to A3 under local id 0, the same id f3 routes to onModelChanged, before
        // storing it. Bit 0 then marks every model-derived value, since bit 0 is in masks 0x39,
        // 0x29, 0x31, 0x2d and 0x25.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setPrimaryAction(StitchPreviewPresenter PrimaryAction) {
        // Only bit 1 is set, and of the masks only 0x22 contains it, so a new presenter rewires
        // the click listeners without touching icons, text or enabled states.
        this.mPrimaryAction = PrimaryAction;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the model, is watched; any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((ScrollSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed model field id to one dirty bit: 0 gives bit 0 (the whole model), 4 gives 0x4
     * (masks 0x25 and 0x2d), 12 gives 0x8 (masks 0x29 and 0x2d) and 1 gives 0x10 (mask 0x31, the
     * unit icon). A known id returns true; an unknown id returns false and marks nothing.
     */
    public final boolean onModelChanged(ScrollSettings Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 4: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 12: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 1: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock in one step. A setter that runs during this
        // pass then sets bits the next pass will see, instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model and presenter are read once into locals, so the whole pass works on one pair
        // even if a setter replaces a field meanwhile.
        ScrollSettings model = mModel;
        StitchPreviewPresenter primaryAction = mPrimaryAction;
        StitchControlClickListener androidViewViewOnClickListener = null;
        boolean titleEnabled = false;
        int modelScrollIndex;
        String directionIcon;
        String nameTitle;
        String unitName;

        // 0x39 is bits 0, 3, 4 and 5: model, scroll index, unit and full refresh. Inside, 0x29
        // drops the unit bit and 0x31 drops the index bit, so a unit change alone recomputes only
        // unitName.
        if ((dirtyFlags & 0x39L) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                    // read model.getScrollIndex()
                    modelScrollIndex = ((model != null) ? model.getScrollIndex() : 0);
                    // A null model gives index 0, so the icon and the letter are looked up for
                    // index 0 rather than left null.
                    directionIcon = ScrollSettings.getScrollUpIcon(modelScrollIndex);
                    nameTitle = ScrollSettings.getModeLetter(modelScrollIndex);
            } else {
                directionIcon = null;
                nameTitle = null;
                modelScrollIndex = 0;
            }
            // A null model passes base unit 0 to getScrollUnitLabel.
            unitName = (dirtyFlags & 0x31L) != 0
                    ? ScrollSettings.getScrollUnitLabel(model != null ? model.getUnitSize() : 0)
                    : null;
        } else {
            unitName = null;
            directionIcon = null;
            nameTitle = null;
            modelScrollIndex = 0;
        }

        // 0x22 is bits 1 and 5. With a null presenter the listener stays null and the writes below
        // clear every click listener; otherwise the one cached instance is pointed at the new
        // presenter.
        if ((dirtyFlags & 0x22L) != 0 && primaryAction != null) {
            if (mAndroidViewViewOnClickListener == null) {
                mAndroidViewViewOnClickListener = new StitchControlClickListener();
            }
            androidViewViewOnClickListener = mAndroidViewViewOnClickListener.setValue(primaryAction);
        }

        // Chooses which derived values to compute by setting high bits in the local copy only:
        // 0x880 and 0x200 on Nougat or later, else 0x440 and 0x100. On Nougat a model change
        // yields bits 0xa80, which hit the next mask and read getScrollEnabled. On older releases
        // 0x540 shares no bit with 0xa80, so scroll enabled stays false and is never read.
        if ((dirtyFlags & 0x2dL) != 0) {
            if ((dirtyFlags & 0x25L) != 0) {
                dirtyFlags |= FeatureFlags.isNougatOrLater() ? 0x880L : 0x440L;
            }
            if ((dirtyFlags & 0x2dL) != 0) {
                dirtyFlags |= FeatureFlags.isNougatOrLater() ? 0x200L : 0x100L;
            }
        }

        // Layout value used before Nougat, whatever the model holds.
        int defaultLayoutValue = 50;
        boolean modelScrollEnabled;
        boolean scrollDisabled;
        int scrollLayoutValue;
        if ((dirtyFlags & 0xa80L) != 0) {
                // A null model counts as scroll disabled.
                if (model != null) {
                    // read model.getScrollEnabled()
                    modelScrollEnabled = model.getScrollEnabled();
                } else {
                    modelScrollEnabled = false;
                }
            if((dirtyFlags & 0x800L) != 0) {
                if(modelScrollEnabled){
                        dirtyFlags |= 0x8000L;
                }
                else{
                        dirtyFlags |= 0x4000L;
                }
            }
            // scrollDisabled is derived only when bit 0x80 is set, and scrollLayoutValue only with
            // 0x800, giving 50 when scroll is enabled and 20 when it is not. Otherwise they fall
            // back to false and 0.
            scrollDisabled = (dirtyFlags & 0x80L) != 0 ? !modelScrollEnabled : false;
            scrollLayoutValue = (dirtyFlags & 0x800L) != 0 ? (modelScrollEnabled ? 50 : 20) : 0;
        } else {
            modelScrollEnabled = false;
            scrollLayoutValue = 0;
            scrollDisabled = false;
        }

        int layoutValue;
        boolean actionsEnabled;
        if ((dirtyFlags & 0x25L) != 0) {
            // Worked cases: Nougat with scroll enabled gives layout 50 and actions disabled, and
            // Nougat with scroll off gives layout 20 and actions enabled. Earlier releases always
            // give layout 50 and actions disabled.
            actionsEnabled = !FeatureFlags.isNougatOrLater() ? false : scrollDisabled;
            layoutValue = FeatureFlags.isNougatOrLater() ? scrollLayoutValue : defaultLayoutValue;
        } else {
            // These fallbacks are never written to a view, because the updates below use the same
            // 0x25 test.
            layoutValue = 0;
            actionsEnabled = false;
        }

        long autoModeFlags = dirtyFlags & 0x2dL;
        if (autoModeFlags != 0) {
            // Before Nougat the title path treats scroll as disabled, which forces the 0x1000
            // branch and skips isFullAuto.
            if (!FeatureFlags.isNougatOrLater()) {
                modelScrollEnabled = false;
            }
            if (autoModeFlags != 0) {
                if (modelScrollEnabled) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            modelScrollEnabled = false;
        }
        // isFullAuto is asked only when 0x2000 was set, meaning scroll is enabled on Nougat or
        // later; otherwise fullAuto is false. A null model falls back to modelScrollIndex, which
        // is 0 in that case.
        boolean fullAuto = (dirtyFlags & 0x2000L) != 0
                ? ScrollSettings.isFullAuto(model != null ? model.getScrollIndex() : modelScrollIndex)
                : false;
        long titleFlags = dirtyFlags & 0x2dL;
        // The title view is enabled only when scroll is enabled and the mode is full auto. Every
        // other case writes false whenever mask 0x2d is hit.
        if (titleFlags != 0 && modelScrollEnabled) {
            titleEnabled = fullAuto;
        }

        // The same layoutValue goes to the flex layout, and one actionsEnabled value goes to both
        // the third action and the container, so those two always share an enabled state.
        if ((dirtyFlags & 0x25L) != 0) {
            ViewAdapters.setLayoutValue(this.mboundView2, layoutValue);
            ViewAdapters.setViewEnabled(this.mActionThree, actionsEnabled);
            ViewAdapters.setViewEnabled(this.mContainer, actionsEnabled);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The icon and the letter come from the same scroll index, so they are always written
            // together under 0x29.
            IconBindingAdapters.setIconName(this.mboundView7, directionIcon);
            TextViewBindingAdapter.setText(this.mboundView8, nameTitle);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // All six clickable views share one listener object, so every click reaches the same
            // presenter, which receives the tapped view as its argument.
            this.mActionOne.setOnClickListener(androidViewViewOnClickListener);
            this.mActionTwo.setOnClickListener(androidViewViewOnClickListener);
            this.mActionThree.setOnClickListener(androidViewViewOnClickListener);
            this.mActionFour.setOnClickListener(androidViewViewOnClickListener);
            this.mContainer.setOnClickListener(androidViewViewOnClickListener);
            this.mTitleView.setOnClickListener(androidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // mActionThree gets its unit icon here and its enabled state above, from separate
            // masks, so a unit change leaves its enabled state alone.
            IconBindingAdapters.setIconName(this.mActionThree, unitName);
        }
        if (titleFlags != 0) {
            ViewAdapters.setViewEnabled(this.mTitleView, titleEnabled);
        }
    }


    // Listener Stub Implementations
    public static class StitchControlClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards a click to the held presenter. setValue returns null for a null presenter, so
         * an instance is only attached to views after it has received a non-null one.
         */
        public StitchPreviewPresenter value;
        public StitchControlClickListener setValue(StitchPreviewPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onClick(arg0); 
        }
    }
    // dirty flag: bit 0 model, bit 1 primary action, bits 2-4 model properties,
    // bit 5 invalidate all; higher bits mark which derived values get computed
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
