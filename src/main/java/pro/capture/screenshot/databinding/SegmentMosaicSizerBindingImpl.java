/*
 * Binds a five-choice size picker: each option frame carries a tag of 10, 15, 20, 25 or 30, its
 * icon gets that many units as minimum width and height, and the icon whose number equals
 * viewModel.letterSpacing is shown checked. Clicks on the root and each frame go through one
 * reused SizerClickListener to the presenter. Setters and observable changes only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears the bits and redoes
 * only the parts they cover. Because the letterSpacing ObservableInt is watched in slot 0, setting
 * its value rechecks the icons without a new setViewModel call.
 */
package pro.capture.screenshot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.CheckedIconImageView;

import app.capture.presenter.ToolPanelPresenter;

import app.editor.settings.TextSettings;

public class SegmentMosaicSizerBindingImpl extends SegmentMosaicSizerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final CheckedIconImageView icon30;
    @NonNull
    public final CheckedIconImageView icon10;
    @NonNull
    public final CheckedIconImageView icon15;
    @NonNull
    public final CheckedIconImageView icon20;
    @NonNull
    public final CheckedIconImageView icon25;
    // listeners
    public SegmentMosaicSizerBindingImpl.SizerClickListener mHandlerOnClickAndroidViewViewOnClickListener;

    public SegmentMosaicSizerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 11 views: slot 0 is the root, odd slots 1 to 9 are the option frames and even slots
        // 2 to 10 are their icons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public SegmentMosaicSizerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which updateRegistration(0, ...) uses for
        // letterSpacing.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each icon sits one slot after its frame, so icon10 is slot 2 beside option1 in slot 1,
        // up to icon30 in slot 10 beside option5 in slot 9.
        this.icon30 = (CheckedIconImageView) bindings[10];
        this.icon30.setTag(null);
        this.icon10 = (CheckedIconImageView) bindings[2];
        this.icon10.setTag(null);
        this.icon15 = (CheckedIconImageView) bindings[4];
        this.icon15.setTag(null);
        this.icon20 = (CheckedIconImageView) bindings[6];
        this.icon20.setTag(null);
        this.icon25 = (CheckedIconImageView) bindings[8];
        this.icon25.setTag(null);
        this.option1.setTag(null);
        this.option2.setTag(null);
        this.option3.setTag(null);
        this.option4.setTag(null);
        this.option5.setTag(null);
        setRootTag(root);
        // Full invalidation on construction makes the first pass set sizes, tags, listeners and
        // checked states.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because every mask tested in executeBindings (0xc, 0xb and
                // 0x8) includes that bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 22 sets the view model and id 10 the handler; other ids return false without changing
        // anything.
        boolean variableSet = true;
            // variable id 22: viewModel, 10: handler
            if (22 == variableId) {
                setViewModel((TextSettings) variable);
        }
        else if (10 == variableId) {
                setHandler((ToolPanelPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TextSettings ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside the 0xb mask, so a new model re-reads letterSpacing and
            // re-registers the observer but leaves listeners, sizes and tags alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setHandler(@Nullable ToolPanelPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x4 falls only inside the 0xc mask, so a new handler rewires the click listeners and
            // nothing else.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, the letterSpacing ObservableInt; other slots
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onStateChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(ObservableInt ObservedField, int fieldId) {
        switch (fieldId) {
            // ObservableInt reports value changes with field id 0; marking 0x1 and returning true
            // lets the base class schedule a rebind that rechecks the icons.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock keeps a bit set by a concurrent setter or
            // observer for the next pass.
            mDirtyFlags = 0;
        }
        TextSettings viewModel = mViewModel;
        boolean viewModelLetterSpacing10 = false;
        ToolPanelPresenter handler = mHandler;
        android.view.View.OnClickListener handlerOnClickAndroidViewViewOnClickListener = null;
        boolean viewModelLetterSpacing20 = false;
        boolean viewModelLetterSpacing30 = false;
        ObservableInt viewModelLetterSpacing = null;
        boolean viewModelLetterSpacing15 = false;
        int viewModelLetterSpacingGet = 0;
        boolean viewModelLetterSpacing25 = false;

        // Mask 0xc is a handler change or full invalidation.
        if ((dirtyFlags & 0xcL) != 0) {

                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new SegmentMosaicSizerBindingImpl.SizerClickListener()) : mHandlerOnClickAndroidViewViewOnClickListener).setHandler(handler));
                }
        }
        // Mask 0xb is a letterSpacing value change, a view model change, or full invalidation.
        if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.letterSpacing
                    viewModelLetterSpacing = viewModel.letterSpacing;
                }
                // Points slot 0 at the current ObservableInt so later set calls on it reach
                // onFieldChange; passing null drops the previous observer when the model or its
                // field is gone.
                updateRegistration(0, viewModelLetterSpacing);


                // With no model or no field the value stays 0, which matches none of the five
                // sizes, so every icon ends up unchecked.
                if (viewModelLetterSpacing != null) {
                    // read viewModel.letterSpacing.get()
                    viewModelLetterSpacingGet = viewModelLetterSpacing.get();
                }


                // read viewModel.letterSpacing.get() == 10
                viewModelLetterSpacing10 = (viewModelLetterSpacingGet) == (10);


                // read viewModel.letterSpacing.get() == 20
                viewModelLetterSpacing20 = (viewModelLetterSpacingGet) == (20);


                // read viewModel.letterSpacing.get() == 30
                viewModelLetterSpacing30 = (viewModelLetterSpacingGet) == (30);


                // read viewModel.letterSpacing.get() == 15
                viewModelLetterSpacing15 = (viewModelLetterSpacingGet) == (15);


                // read viewModel.letterSpacing.get() == 25
                viewModelLetterSpacing25 = (viewModelLetterSpacingGet) == (25);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView0.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.option1.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.option2.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.option3.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.option4.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.option5.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
        // These constants depend on no variable, so they are applied only on full invalidation,
        // which the constructor triggers.
        if ((dirtyFlags & 0x8L) != 0) {

            this.icon30.setMinWidth(30);
            this.icon30.setMinHeight(30);
            this.icon10.setMinWidth(10);
            this.icon10.setMinHeight(10);
            this.icon15.setMinWidth(15);
            this.icon15.setMinHeight(15);
            this.icon20.setMinWidth(20);
            this.icon20.setMinHeight(20);
            this.icon25.setMinWidth(25);
            this.icon25.setMinHeight(25);
            // The tags hold the same numbers the checked states compare against, from 10 on
            // option1 to 30 on option5.
            this.option1.setTag(10);
            this.option2.setTag(15);
            this.option3.setTag(20);
            this.option4.setTag(25);
            this.option5.setTag(30);
        }
        // Example: letterSpacing 20 makes only viewModelLetterSpacing20 true, so this checks
        // icon20 and unchecks the other four, while a value such as 12 checks none; the mask
        // matches the read above, so the flags are always freshly computed.
        if ((dirtyFlags & 0xbL) != 0) {

            this.icon10.setChecked(viewModelLetterSpacing10);
            this.icon15.setChecked(viewModelLetterSpacing15);
            this.icon20.setChecked(viewModelLetterSpacing20);
            this.icon25.setChecked(viewModelLetterSpacing25);
            this.icon30.setChecked(viewModelLetterSpacing30);
        }
    }
    // Listener Stub Implementations
    public static class SizerClickListener implements android.view.View.OnClickListener{
        public ToolPanelPresenter value;
        public SegmentMosaicSizerBindingImpl.SizerClickListener setHandler(ToolPanelPresenter value) {
            this.value = value;
            // A null presenter yields a null listener, so the views get no click handling.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view itself, so the presenter receives the tapped frame and its
            // tag.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.letterSpacing
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): handler
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
